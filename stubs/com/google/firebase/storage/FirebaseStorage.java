/*
 * Stand-in for Cloud Storage for Firebase (not served by a registry here): files put here are
 * really copied into the app's files folder, under firebase-storage/<path>, and their download
 * URL is that copy's file: Uri.
 */
package com.google.firebase.storage;

public class FirebaseStorage {
    private static final FirebaseStorage instance = new FirebaseStorage();

    public static FirebaseStorage getInstance() {
        return instance;
    }

    public StorageReference getReference(String location) {
        return new StorageReference(location);
    }
}
