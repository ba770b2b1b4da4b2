/*
 * Gates the app behind an anonymous Firebase sign-in, saving the chosen language, name and number
 * to SharedPrefClass first so HomeScreen can read the language when it attaches. onCreate returns
 * before inflating its layout when a Firebase user already exists, so the fields stay null on that
 * path and signIn is reachable only through the button. openHome finishes this activity, so back
 * from the home screen does not return here.
 */
package com.milavel.saksham.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.milavel.saksham.Helpers.SharedPrefClass;
import com.milavel.saksham.R;

/**
 * The launcher: choose English or Hindi, give a name and a mobile number, and sign in. A user
 * who is signed in already goes straight to the home screen.
 */
public class MainActivity extends AppCompatActivity {

    private EditText name, mobileNumber;
    private RadioGroup language;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            openHome();
            return;
        }
        setContentView(R.layout.activity_main);
        language = findViewById(R.id.language);
        name = findViewById(R.id.name);
        mobileNumber = findViewById(R.id.mobileNumber);
        Button signIn = findViewById(R.id.signin);
        signIn.setOnClickListener(v -> signIn());
    }

    private void signIn() {
        // Whitespace-only input counts as empty, because both values are trimmed before the check.
        if (TextUtils.isEmpty(name.getText().toString().trim()) || TextUtils.isEmpty(mobileNumber.getText().toString().trim())) {
            Toast.makeText(this, R.string.fillallthedetails, Toast.LENGTH_SHORT).show();
            return;
        }
        SharedPrefClass sharedPrefClass = new SharedPrefClass(this);
        // Any checked button other than the Hindi one, or no checked button at all, stores "en".
        sharedPrefClass.setLang(language.getCheckedRadioButtonId() == R.id.hindi ? "hi" : "en");
        sharedPrefClass.setName(name.getText().toString().trim());
        sharedPrefClass.setPhoneNumber(mobileNumber.getText().toString().trim());
        // The preferences are written before the network call, so they stay saved even when
        // sign-in fails and the toast is shown.
        FirebaseAuth.getInstance().signInAnonymously().addOnCompleteListener(this, task -> {
            if (task.isSuccessful()) {
                openHome();
            } else {
                Toast.makeText(this, R.string.erroroccoured, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void openHome() {
        startActivity(new Intent(this, HomeScreen.class));
        finish();
    }
}
