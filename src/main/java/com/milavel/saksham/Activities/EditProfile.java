/*
 * Lets a signed-in user edit their profile record under Users/<uid> in Firebase Realtime Database:
 * name, state, city and picture. onCreate wires the views and reads the record once. setDetails
 * and setCity then fill the name and the two spinners, using a display array and a parallel ID
 * array for each state. Saving runs checkValidation and then updateValues, which subscribes to
 * messaging topics taken from the ID arrays, uploads a newly picked picture to Firebase Storage
 * first when there is one, writes the record, and mirrors name, state and city under Forms/<uid>.
 * A record whose state is "No" hides the location and picture views and is refused by
 * checkValidation. The activity also picks its locale from a stored preference and caps the font
 * scale on configuration changes.
 */
package com.milavel.saksham.Activities;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.squareup.picasso.Picasso;
import com.milavel.saksham.Helpers.SharedPrefClass;
import com.milavel.saksham.Model.UsersModel;
import com.milavel.saksham.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class EditProfile extends AppCompatActivity {

    private EditText name;
    private LinearLayout linearLayout;
    private CircleImageView circleImageView;
    /**
     * state lists R.array.statename; city's adapter is swapped whenever the state changes, so its
     * contents always belong to the currently chosen state.
     */
    private Spinner state,city;
    /**
     * City IDs in the same order as the city spinner's current adapter, so the city position
     * indexes it directly; updateValues turns that entry into a messaging topic.
     */
    private List<String> myOptions;
    /**
     * State IDs from R.array.statenameID, indexed by the state spinner's selected position.
     */
    private List<String> stateOption;
    private StorageReference mStrorage;
    private ArrayAdapter<CharSequence> stateAdapter,cityAdapter;
    /**
     * The record loaded by fetchDetails; it stays null when no record exists, and checkValidation
     * and updateValues branch on that.
     */
    private UsersModel usersModel;
    /**
     * Used as the request code for both the gallery and the camera, so onActivityResult tells them
     * apart by whether data carries a Uri.
     */
    public static final int PICK_IMAGE_REQUEST = 1;
    /**
     * Stays null until a picture is picked or taken; a non-null value selects the upload branch of
     * updateValues when a record exists.
     */
    private Uri mImageUri;
    private ExtendedFloatingActionButton profileupdate;
    /**
     * topic is the chosen city's ID and top is the chosen state's ID; both are set just before
     * subscribing and are stored in the written record.
     */
    private String topic,top;
    /**
     * The record being written, built from the current views; it is separate from usersModel,
     * which holds what was loaded.
     */
    private UsersModel user;
    private ProgressDialog mProgressDialog;
    /**
     * Set only by a touch on the state spinner and cleared by setStateFunction, so each real touch
     * lets one call through.
     */
    private boolean isSpinnerTouched = false;

    /**
     * Index of the saved state in the state adapter; setCity uses it to choose the city arrays.
     */
    private int sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);

        init();
        fetchDetails();
    }

    /**
     * Shows an indeterminate dialog during the single read. Both callbacks close it, and
     * setDetails runs only when a record came back.
     */
    private void fetchDetails() {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage(getString(R.string.fetchingdetails));
        mProgressDialog.show();

        if(FirebaseAuth.getInstance().getCurrentUser() !=null) {
            // The query is by key equal to the uid, so the snapshot is the parent node and the
            // record is read with child(uid). If no record exists, onDataChange only closes the
            // dialog and usersModel stays null. checkValidation then saves the name with "No"
            // placeholders.
            FirebaseDatabase.getInstance().getReference("Users").orderByKey().equalTo(FirebaseAuth.getInstance().getCurrentUser().getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot) {
                    // The dialog is closed before the exists check, so it also closes when the
                    // query finds nothing.
                    if(mProgressDialog.isShowing())
                        mProgressDialog.dismiss();
                    if (snapshot.exists()) {
                        usersModel = snapshot.child(FirebaseAuth.getInstance().getCurrentUser().getUid()).getValue(UsersModel.class);

                        setDetails();
                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError error) {
                    if(mProgressDialog.isShowing())
                        mProgressDialog.dismiss();
                    Toast.makeText(EditProfile.this, "Error Occoured!", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When data or its Uri is null, the result came from the camera, which wrote to the
        // EXTRA_OUTPUT file. The URI is rebuilt from that same path, so this name must match the
        // one in startDialog.
        if(requestCode == PICK_IMAGE_REQUEST&&resultCode== RESULT_OK){
            // A gallery pick returns the chosen content Uri in data; storing it in mImageUri makes
            // updateValues take the upload path later.
            if(data !=null && data.getData() !=null) {
                mImageUri = data.getData();
                if(mImageUri !=null)
                    Picasso.get().load(mImageUri).into(circleImageView);
            }else{
                File f = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES).getPath() + "/Imgfile.jpg");
                mImageUri= Uri.fromFile(f);
                if(mImageUri !=null)
                    Picasso.get().load(mImageUri).into(circleImageView);
            }
        }
    }

    private void setDetails() {

        name.setText(usersModel.getFullName());

        // "No" marks a record saved without location. State, city and picture stay hidden, and
        // checkValidation refuses to save it.
        if(usersModel.getState().equalsIgnoreCase("No")){
            linearLayout.setVisibility(View.GONE);
            circleImageView.setVisibility(View.GONE);
        }
        else {
            linearLayout.setVisibility(View.VISIBLE);
            circleImageView.setVisibility(View.VISIBLE);

            // getPosition finds the saved state's text in the statename adapter. The same index
            // picks the city arrays in setCity and the state ID in stateOption; for example, sp 4
            // loads R.array.biharcity and R.array.biharcityID.
            sp = stateAdapter.getPosition(usersModel.getState());
            state.setSelection(sp);

            setCity(sp);

            // The item-selected listener is installed only after a real touch. So the setSelection
            // call above does not rebuild the city list, and the saved city stays selected.
            state.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    isSpinnerTouched = true;
                    setStateFunction();
                    // Returning false leaves the touch unconsumed, so the spinner still opens its
                    // dropdown.
                    return false;
                }
            });


            // fit() waits until the view is measured and scales the image to its bounds;
            // centerCrop fills the circle without distortion.
            Picasso.get().load(usersModel.getImageurl()).fit().centerCrop().into(circleImageView);
        }
    }

    /**
     * Rebuilds the city spinner for state index sp and selects the saved city. Indices 1 to 13
     * each load a display array and an ID array; 0 and anything else fall through to
     * setStateFunction, which does nothing unless the flag was set by a touch.
     */
    private void setCity(int sp) {

        if (sp == 0)
            setStateFunction();
        else if (sp == 1) {
            // Each of these branches pairs a display array with its ID array in the same order, so
            // city position 3, for example, maps to entry 3 of myOptions.
            cityAdapter = ArrayAdapter.createFromResource(this, R.array.delhicity, android.R.layout.simple_spinner_item);
            myOptions = Arrays.asList(getResources().getStringArray(R.array.delhicityID));
            cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            city.setAdapter(cityAdapter);
            // getPosition finds the saved city text in the new adapter, so the city shown matches
            // the stored record.
            int position = cityAdapter.getPosition(usersModel.getCity());
            city.setSelection(position);
        } else if (sp == 2) {
            cityAdapter = ArrayAdapter.createFromResource(this, R.array.upcity, android.R.layout.simple_spinner_item);
            myOptions = Arrays.asList(getResources().getStringArray(R.array.upcityID));
            cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            city.setAdapter(cityAdapter);
            int position = cityAdapter.getPosition(usersModel.getCity());
            city.setSelection(position);
        } else if (sp == 3) {
            cityAdapter = ArrayAdapter.createFromResource(this, R.array.haryanacity, android.R.layout.simple_spinner_item);
            myOptions = Arrays.asList(getResources().getStringArray(R.array.haryanacityID));
            cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            city.setAdapter(cityAdapter);
            int position = cityAdapter.getPosition(usersModel.getCity());
            city.setSelection(position);
        } else if (sp == 4) {
            cityAdapter = ArrayAdapter.createFromResource(this, R.array.biharcity, android.R.layout.simple_spinner_item);
            myOptions = Arrays.asList(getResources().getStringArray(R.array.biharcityID));
            cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            city.setAdapter(cityAdapter);
            int position = cityAdapter.getPosition(usersModel.getCity());
            city.setSelection(position);
        } else if (sp == 5) {
            cityAdapter = ArrayAdapter.createFromResource(this, R.array.mpcity, android.R.layout.simple_spinner_item);
            myOptions = Arrays.asList(getResources().getStringArray(R.array.mpcityID));
            cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            city.setAdapter(cityAdapter);
            int position = cityAdapter.getPosition(usersModel.getCity());
            city.setSelection(position);
        } else if (sp == 6) {
            cityAdapter = ArrayAdapter.createFromResource(this, R.array.maharashtracity, android.R.layout.simple_spinner_item);
            myOptions = Arrays.asList(getResources().getStringArray(R.array.maharashtracityID));
            cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            city.setAdapter(cityAdapter);
            int position = cityAdapter.getPosition(usersModel.getCity());
            city.setSelection(position);
        } else if (sp == 7) {
            cityAdapter = ArrayAdapter.createFromResource(this, R.array.chattisgarhcity, android.R.layout.simple_spinner_item);
            myOptions = Arrays.asList(getResources().getStringArray(R.array.chattisgarhcityID));
            cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            city.setAdapter(cityAdapter);
            int position = cityAdapter.getPosition(usersModel.getCity());
            city.setSelection(position);
        } else if (sp == 8) {
            cityAdapter = ArrayAdapter.createFromResource(this, R.array.jharkhandcity, android.R.layout.simple_spinner_item);
            myOptions = Arrays.asList(getResources().getStringArray(R.array.jharkhandcityID));
            cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            city.setAdapter(cityAdapter);
            int position = cityAdapter.getPosition(usersModel.getCity());
            city.setSelection(position);
        } else if (sp == 9) {
            cityAdapter = ArrayAdapter.createFromResource(this, R.array.gujaratcity, android.R.layout.simple_spinner_item);
            myOptions = Arrays.asList(getResources().getStringArray(R.array.gujaratcityID));
            cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            city.setAdapter(cityAdapter);
            int position = cityAdapter.getPosition(usersModel.getCity());
            city.setSelection(position);
        } else if (sp == 10) {
            cityAdapter = ArrayAdapter.createFromResource(this, R.array.rajasthancity, android.R.layout.simple_spinner_item);
            myOptions = Arrays.asList(getResources().getStringArray(R.array.rajasthancityID));
            cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            city.setAdapter(cityAdapter);
            int position = cityAdapter.getPosition(usersModel.getCity());
            city.setSelection(position);
        } else if (sp == 11) {
            cityAdapter = ArrayAdapter.createFromResource(this, R.array.punjabcity, android.R.layout.simple_spinner_item);
            myOptions = Arrays.asList(getResources().getStringArray(R.array.punjabcityID));
            cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            city.setAdapter(cityAdapter);
            int position = cityAdapter.getPosition(usersModel.getCity());
            city.setSelection(position);
        } else if (sp == 12) {
            cityAdapter = ArrayAdapter.createFromResource(this, R.array.westbengalcity, android.R.layout.simple_spinner_item);
            myOptions = Arrays.asList(getResources().getStringArray(R.array.westbengalcityID));
            cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            city.setAdapter(cityAdapter);
            int position = cityAdapter.getPosition(usersModel.getCity());
            city.setSelection(position);
        }else if (sp == 13) {

            // For this index the display array is also used as the ID list, so the topic
            // subscribed to is the city's display text.
            cityAdapter = ArrayAdapter.createFromResource(this, R.array.othercity, android.R.layout.simple_spinner_item);
            myOptions = Arrays.asList(getResources().getStringArray(R.array.othercity));
            cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            city.setAdapter(cityAdapter);
            int position = cityAdapter.getPosition(usersModel.getCity());
            city.setSelection(position);

        }
        else
            setStateFunction();


    }


    private void init() {

        // The save button only triggers checkValidation; all writes happen in updateValues.
        profileupdate = findViewById(R.id.profileupdate);
        profileupdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkValidation();
            }
        });

        // Root folder for uploaded pictures; updateValues names each file by the current time in
        // milliseconds.
        mStrorage = FirebaseStorage.getInstance().getReference("Images");
        circleImageView = findViewById(R.id.imageUser);
        linearLayout = findViewById(R.id.stateAndCity);
        name = findViewById(R.id.username);
        state = findViewById(R.id.userstate);
        city  = findViewById(R.id.usercity);
        circleImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startDialog();
            }
        });

        // The display list and stateOption come from two arrays read by the same position k, so
        // they must have the same length and order.
        stateAdapter = ArrayAdapter.createFromResource(this, R.array.statename, android.R.layout.simple_spinner_item);
        stateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        state.setAdapter(stateAdapter);
        stateOption = Arrays.asList(getResources().getStringArray(R.array.statenameID));

        // Initial city list, shown until a saved state or a user choice replaces the adapter.
        cityAdapter = ArrayAdapter.createFromResource(this, R.array.something, android.R.layout.simple_spinner_item);
        cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        city.setAdapter(cityAdapter);
    }

    /**
     * Installs the state selection listener only when the touch flag is set, then clears the flag.
     * Each later touch installs a fresh listener, which replaces the previous one on the spinner.
     */
    public void setStateFunction(){

        if(!isSpinnerTouched)
            return;

        isSpinnerTouched=false;

        state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Index 0 assigns nothing, so the previous cityAdapter and myOptions remain and
                // the same city list is set again below.
                if(i == 0){

                }
                else if(i == 1){
                    cityAdapter = ArrayAdapter.createFromResource(EditProfile.this,R.array.delhicity, android.R.layout.simple_spinner_item);
                    myOptions = Arrays.asList(getResources().getStringArray(R.array.delhicityID));
                }
                else if(i == 2){
                    cityAdapter = ArrayAdapter.createFromResource(EditProfile.this,R.array.upcity, android.R.layout.simple_spinner_item);
                    myOptions = Arrays.asList(getResources().getStringArray(R.array.upcityID));
                } else if(i == 3){
                    cityAdapter = ArrayAdapter.createFromResource(EditProfile.this,R.array.haryanacity, android.R.layout.simple_spinner_item);
                    myOptions = Arrays.asList(getResources().getStringArray(R.array.haryanacityID));
                }else if(i == 4){
                    cityAdapter = ArrayAdapter.createFromResource(EditProfile.this,R.array.biharcity, android.R.layout.simple_spinner_item);
                    myOptions = Arrays.asList(getResources().getStringArray(R.array.biharcityID));
                }else if(i == 5){
                    cityAdapter = ArrayAdapter.createFromResource(EditProfile.this,R.array.mpcity, android.R.layout.simple_spinner_item);
                    myOptions = Arrays.asList(getResources().getStringArray(R.array.mpcityID));
                }else if(i == 6){
                    cityAdapter = ArrayAdapter.createFromResource(EditProfile.this,R.array.maharashtracity, android.R.layout.simple_spinner_item);
                    myOptions = Arrays.asList(getResources().getStringArray(R.array.maharashtracityID));
                }else if(i == 7){
                    cityAdapter = ArrayAdapter.createFromResource(EditProfile.this,R.array.chattisgarhcity, android.R.layout.simple_spinner_item);
                    myOptions = Arrays.asList(getResources().getStringArray(R.array.chattisgarhcityID));
                }else if(i == 8){
                    cityAdapter = ArrayAdapter.createFromResource(EditProfile.this,R.array.jharkhandcity, android.R.layout.simple_spinner_item);
                    myOptions = Arrays.asList(getResources().getStringArray(R.array.jharkhandcityID));
                }else if(i == 9){
                    cityAdapter = ArrayAdapter.createFromResource(EditProfile.this,R.array.gujaratcity, android.R.layout.simple_spinner_item);
                    myOptions = Arrays.asList(getResources().getStringArray(R.array.gujaratcityID));
                }else if(i == 10){
                    cityAdapter = ArrayAdapter.createFromResource(EditProfile.this,R.array.rajasthancity, android.R.layout.simple_spinner_item);
                    myOptions = Arrays.asList(getResources().getStringArray(R.array.rajasthancityID));
                }else if(i == 11){
                    cityAdapter = ArrayAdapter.createFromResource(EditProfile.this,R.array.punjabcity, android.R.layout.simple_spinner_item);
                    myOptions = Arrays.asList(getResources().getStringArray(R.array.punjabcityID));
                }else if(i == 12){
                    cityAdapter = ArrayAdapter.createFromResource(EditProfile.this,R.array.westbengalcity, android.R.layout.simple_spinner_item);
                    myOptions = Arrays.asList(getResources().getStringArray(R.array.westbengalcityID));
                }else if(i == 13){
                    cityAdapter = ArrayAdapter.createFromResource(EditProfile.this,R.array.othercity, android.R.layout.simple_spinner_item);
                    myOptions = Arrays.asList(getResources().getStringArray(R.array.othercity));
                }
                // A new adapter is set on every selection, so the city selection starts over in
                // the new list.
                cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                city.setAdapter(cityAdapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

    }

    public void checkValidation(){

        // The name check comes first and applies whether or not a record was loaded.
        if(TextUtils.isEmpty(name.getText())){
            Toast.makeText(this, R.string.fillallthedetails, Toast.LENGTH_SHORT).show();
        }
        else if(usersModel != null){

            if(usersModel.getState().equalsIgnoreCase("No")){
                Toast.makeText(this, R.string.editProfilemsg, Toast.LENGTH_SHORT).show();
            }
            else if(state.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.selectState))||city.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.selectCity))){
                Toast.makeText(this, R.string.fillallthedetails, Toast.LENGTH_SHORT).show();
            }
            else {
                updateValues();
            }

        }
        else{
            // With no loaded record there are no location fields to check, so saving goes ahead
            // and updateValues writes the name with "No" placeholders.
            updateValues();
        }

    }

    /**
     * Without a new picture, the stored image URL is kept. With one, the image is uploaded first
     * and the record is written from the upload callbacks; a missing record saves the name alone.
     * The dialog created in fetchDetails is reused, so fetchDetails must run before this.
     */
    private void updateValues() {
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage("Updating...");
        mProgressDialog.show();

        // This branch covers saves without a new picture and also saves with no record; a picture
        // picked without a record is not uploaded.
        if(mImageUri ==null || usersModel == null) {
            if(usersModel != null){

                if(!usersModel.getState().equalsIgnoreCase("No")) {

                    // Both topic IDs come from the selected positions. For example, state position
                    // 2 with city position 3 gives top = statenameID[2] and topic = upcityID[3].
                    int f = city.getSelectedItemPosition();
                    topic = myOptions.get(f);
                    int k = state.getSelectedItemPosition();
                    top = stateOption.get(k);

                    // Both IDs are trimmed before subscribing, while top and topic are stored in
                    // the record untrimmed.
                    FirebaseMessaging.getInstance().subscribeToTopic(top.trim());
                    FirebaseMessaging.getInstance().subscribeToTopic(topic.trim());

                    // The stored image URL is kept, and the phone number comes from
                    // SharedPrefClass rather than from the loaded record.
                    user = new UsersModel(name.getText().toString().trim(), usersModel.getImageurl(), state.getSelectedItem().toString().trim(), city.getSelectedItem().toString().trim(), top, topic,new SharedPrefClass(getApplicationContext()).getPhoneNumber());
                }
            }
            else {
                // Placeholder record: "No" fills every field except the name and phone number,
                // which is the marker setDetails and checkValidation test for.
                user = new UsersModel(name.getText().toString().trim(), "No","No","No", "No","No",new SharedPrefClass(getApplicationContext()).getPhoneNumber());
            }


            // On success the trimmed name is also saved to shared preferences and the screen
            // closes; on failure the screen stays open so the user can retry.
            FirebaseDatabase.getInstance().getReference("Users").child(FirebaseAuth.getInstance().getCurrentUser().getUid()).setValue(user).addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> task) {

                    if (task.isSuccessful()) {
                        if(mProgressDialog.isShowing())
                            mProgressDialog.dismiss();
                        Toast.makeText(EditProfile.this, getString(R.string.Updated), Toast.LENGTH_SHORT).show();
                        new SharedPrefClass(getApplicationContext()).setName(name.getText().toString().trim());
                        finish();
                    }
                    else{
                        if(mProgressDialog.isShowing())
                            mProgressDialog.dismiss();

                        Toast.makeText(EditProfile.this, getString(R.string.erroroccoured), Toast.LENGTH_SHORT).show();
                    }

                }
            });

            // The Forms copy is written without waiting for the Users write, and only when the
            // record has a real location.
            if(usersModel != null&&!usersModel.getState().equalsIgnoreCase("No")) {
                FirebaseDatabase.getInstance().getReference("Forms").child(FirebaseAuth.getInstance().getUid()).child("city").setValue(city.getSelectedItem().toString().trim());
                FirebaseDatabase.getInstance().getReference("Forms").child(FirebaseAuth.getInstance().getUid()).child("state").setValue(state.getSelectedItem().toString().trim());
                FirebaseDatabase.getInstance().getReference("Forms").child(FirebaseAuth.getInstance().getUid()).child("name").setValue(user.getFullName());
            }

        }
        else {

            // Topics are derived and subscribed before the upload starts, using the spinner
            // positions at the moment of tapping save.
            int f = city.getSelectedItemPosition();
            topic = myOptions.get(f);

            int k = state.getSelectedItemPosition();
            top = stateOption.get(k);

            FirebaseMessaging.getInstance().subscribeToTopic(top.trim());
            FirebaseMessaging.getInstance().subscribeToTopic(topic.trim());

            // A blank record holds the field until the download URL arrives; the record actually
            // written is built in the inner callback.
            user = new UsersModel();

            // The object name is the current millisecond count plus the extension resolved from
            // the picture's MIME type, for example <millis>.jpg.
            StorageReference fileRef = mStrorage.child(System.currentTimeMillis()+"."+getFileExtension(mImageUri));
            fileRef.putFile(mImageUri).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                    // The download URL can only be requested after the upload succeeds; its string
                    // becomes the record's image URL.
                    taskSnapshot.getStorage().getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                        @Override
                        public void onSuccess(Uri uri) {
                            String modelImg = uri.toString();
                            // Name, state and city are read from the views when this callback
                            // runs, not when save was tapped.
                            user = new UsersModel(name.getText().toString().trim(), modelImg, state.getSelectedItem().toString().trim(), city.getSelectedItem().toString().trim(), top, topic,new SharedPrefClass(getApplicationContext()).getPhoneNumber());

                            FirebaseDatabase.getInstance().getReference("Users").child(FirebaseAuth.getInstance().getCurrentUser().getUid()).setValue(user).addOnCompleteListener(new OnCompleteListener<Void>() {
                                @Override
                                public void onComplete(@NonNull Task<Void> task) {

                                    if (task.isSuccessful()) {
                                        if(mProgressDialog.isShowing())
                                            mProgressDialog.dismiss();

                                        Toast.makeText(EditProfile.this, getString(R.string.profileUpdated), Toast.LENGTH_SHORT).show();
                                        new SharedPrefClass(getApplicationContext()).setName(name.getText().toString().trim());
                                        finish();
                                    }
                                    else{
                                        if(mProgressDialog.isShowing())
                                            mProgressDialog.dismiss();
                                        Toast.makeText(EditProfile.this, getString(R.string.erroroccoured), Toast.LENGTH_SHORT).show();
                                    }

                                }
                            });

                        }
                    }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            // A failure to fetch the download URL leaves the picture uploaded but
                            // the record unchanged.
                            if(mProgressDialog.isShowing())
                                mProgressDialog.dismiss();
                            Toast.makeText(EditProfile.this, getString(R.string.erroroccoured), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    // The exception's own message is shown; appending "" keeps the toast text
                    // non-null even if getMessage returns null.
                    if(mProgressDialog.isShowing())
                        mProgressDialog.dismiss();

                    Toast.makeText(EditProfile.this, e.getMessage()+"", Toast.LENGTH_SHORT).show();
                }
            });
            // These Forms writes run as soon as the upload has been started, whatever its later
            // outcome.
            FirebaseDatabase.getInstance().getReference("Forms").child(FirebaseAuth.getInstance().getUid()).child("city").setValue(city.getSelectedItem().toString().trim());
            FirebaseDatabase.getInstance().getReference("Forms").child(FirebaseAuth.getInstance().getUid()).child("state").setValue(state.getSelectedItem().toString().trim());
            FirebaseDatabase.getInstance().getReference("Forms").child(FirebaseAuth.getInstance().getUid()).child("name").setValue(name.getText().toString().trim());

        }
    }

    /**
     * Resolves the Uri's MIME type through the ContentResolver, then maps it to an extension; for
     * example "image/png" gives "png".
     */
    private String getFileExtension(Uri uri) {
        ContentResolver contentResolver = getContentResolver();
        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        return mimeTypeMap.getExtensionFromMimeType(contentResolver.getType(uri));
    }

    /**
     * Offers two sources for a new picture. Both start an activity for PICK_IMAGE_REQUEST, and
     * onActivityResult handles the result.
     */
    private void startDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Upload Pictures Option");
        builder.setMessage("How do you want to set your picture?");
        builder.setPositiveButton("Gallery", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent,"Select Picture"),PICK_IMAGE_REQUEST);

            }
        });

        builder.setNegativeButton("Camera", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                Intent camera_intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                // Each capture writes to this one fixed file and overwrites the previous picture.
                File file = new File(storageDir.getPath() + "/Imgfile.jpg");

                // The authority must equal the FileProvider authority declared for the app, and
                // the file must lie under a configured path, or getUriForFile throws
                // IllegalArgumentException.
                Uri outputFileUri = FileProvider.getUriForFile(EditProfile.this,"com.milavel.saksham.MyFileProvider",file);


                camera_intent.putExtra(MediaStore.EXTRA_OUTPUT,outputFileUri);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    // Set the camera facing
                    camera_intent.putExtra("android.intent.extras.CAMERA_FACING", Camera.CameraInfo.CAMERA_FACING_BACK);
                    camera_intent.putExtra("android.intent.extras.LENS_FACING_FRONT", 1);
                    camera_intent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);
                } else {
                    camera_intent.putExtra("android.intent.extras.CAMERA_FACING", Camera.CameraInfo.CAMERA_FACING_FRONT);
                }

                // Grants the receiving camera app read access to the content Uri passed in
                // EXTRA_OUTPUT.
                camera_intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);


                // Instruct the app to write the image to a file at this location
                startActivityForResult(camera_intent, PICK_IMAGE_REQUEST);
            }
        });
        builder.show();
    }

    @Override
    protected void attachBaseContext(Context newBase) {

        // A stored language of "hi" selects hi_IN; any other value selects en_US.
        Locale l = new Locale("hi","IN");
        SharedPrefClass sharedPrefClass = new SharedPrefClass(newBase);
        if(sharedPrefClass.getLang().equalsIgnoreCase("hi"))
            l = new Locale("hi","IN");
        else
            l = new Locale("en","US");

        // The locale is set as the default and applied as an override configuration before
        // super.attachBaseContext, so this activity's resources resolve strings in the chosen
        // language.
        Locale.setDefault(l);
        Configuration c = new Configuration();
        c.setLocale(l);
        applyOverrideConfiguration(c);

        super.attachBaseContext(newBase);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The scale is adjusted before calling super, so the capped configuration is what gets
        // passed on.
        adjustFontScale(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    public void adjustFontScale(Configuration configuration) {
        // Only scales above 1.0 are changed; for example, 1.3 becomes 1.0, and smaller or equal
        // values are left as they are.
        if (configuration.fontScale > 1.0f) {
            //restrict to a too big size
            Log.e("TAG", "fontScale=" + configuration.fontScale);
            Log.e("TAG", "font too big. scale down...");
            configuration.fontScale = 1.0f;
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(metrics);
            // scaledDensity is rebuilt from the capped scale; with density 2.0, text now scales by
            // 2.0 instead of 2.6.
            metrics.scaledDensity = configuration.fontScale * metrics.density;
            getResources().updateConfiguration(configuration, metrics);
        }
    }


}
