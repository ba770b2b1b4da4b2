/*
 * Part of the Cloud Storage for Firebase stand-in: a file's place in the bucket.
 */
package com.google.firebase.storage;

import android.app.Application;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StorageReference {
    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String pathString) {
        return new StorageReference(path + "/" + pathString);
    }

    /** Copies the file's bytes (a file: or content: Uri) into the bucket folder. */
    public Task<UploadTask.TaskSnapshot> putFile(Uri uri) {
        // The copy finishes before putFile returns, so the task is already complete; a Firebase
        // upload runs in the background.
        File target = file();
        try (InputStream in = application().getContentResolver().openInputStream(uri)) {
            if (in == null) throw new FileNotFoundException(uri.toString());
            target.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            return Tasks.forException(e);
        }
        return Tasks.forResult(new UploadTask.TaskSnapshot(this));
    }

    public Task<Uri> getDownloadUrl() {
        File file = file();
        // A missing file fails the task with a FileNotFoundException; Firebase fails it with a
        // StorageException whose code is object-not-found.
        return file.exists() ? Tasks.forResult(Uri.fromFile(file)) : Tasks.forException(new FileNotFoundException("Object does not exist at location " + path));
    }

    private File file() {
        return new File(application().getFilesDir(), "firebase-storage/" + path);
    }

    /** The running app, which the real client finds through FirebaseApp. */
    private static Application application() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
