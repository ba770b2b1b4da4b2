/*
 * Collects a worker's resume details, checks them, uploads a picked image to Firebase Storage, and
 * then saves the details to the Realtime Database. onCreateView inflates the layout and calls
 * init, which finds the views and sets up the spinners. onViewCreated reads the FormModel argument
 * and wires the submit button to checkValidation, which runs checkFlag and then uploadImage. The
 * skill spinner sets FLAG, and FLAG decides which extra radio group is shown and required. The
 * state spinner swaps the city list and its parallel ID list. On success, uploadImage chains the
 * storage upload, the download URL, three database writes and navigation to the profile screen.
 */
package com.milavel.saksham.ui;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.milavel.saksham.Helpers.SharedPrefClass;
import com.milavel.saksham.Model.FormModel;
import com.milavel.saksham.Model.UsersModel;
import com.milavel.saksham.R;

import java.util.Arrays;
import java.util.List;

import static android.app.Activity.RESULT_OK;
import static android.widget.Toast.LENGTH_SHORT;

/**
 * Its state is filled in a set order: views in init, formModel and navController in onViewCreated,
 * the chosen radio buttons in checkFlag, and the topic IDs in uploadImage.
 */
public class CreateResume extends BaseFragment {
    /**
     * Arrives through the "formmodelarg" navigation argument, so fields set before this screen,
     * such as the name read by getName, carry into the saved record.
     */
    private FormModel formModel;
    private Spinner state, city, skills;
    private EditText expSalary, address;
    private View root;
    private ExtendedFloatingActionButton backButton, submitBtn;
    private NavController navController;
    /**
     * Set by checkFlag from the checked IDs of their groups; uploadImage reads their text, so
     * checkFlag must succeed first. radioButton holds the answer from whichever extra group FLAG
     * selects.
     */
    private RadioButton radioButton, travelButton, fresherButton;
    private RadioGroup whichTruck, whichCar, cookNonveg, experiencedorFresher, travelUpto, haveTwowheeler;
    /**
     * Parallel ID lists: stateOption lines up with the state spinner and myOptions with the
     * current city spinner. A selected position indexes the list to get a topic ID.
     */
    private List<String> myOptions, stateOption;
    private LinearLayout deliveryboylinear, truckDriverLinear, carDriverLinear, cookLinear;
    private ArrayAdapter<CharSequence> stateAdapter, cityAdapter, skillsAdapter, experienceAdapter;
    private Spinner experience;
    private TextView nameofthefile;
    private LinearLayout nameofthefilelinear;
    /**
     * Set only in onActivityResult after a picker returns a content URI.
     */
    private Uri mImageUri;
    private StorageReference mStrorage;
    /**
     * top is the state ID and topic the city ID; both are used as messaging topics and stored on
     * the UsersModel.
     */
    private String top, topic;
    private ProgressDialog mProgressDialog;
    /**
     * Skill category picked from the skills spinner: 1 two-wheeler group, 2 truck group, 3 car
     * group, 4 cook group, 0 no extra question.
     */
    private int FLAG = 0;
    public static final int PICK_IMAGE_REQUEST = 1;


    /**
     * Binds the spinners and the four optional sections, loads their adapters from array
     * resources, and attaches the listeners that keep FLAG, the visible section and the city list
     * in step with the user's choices.
     */
    private void relatedToSpinner() {
        deliveryboylinear = root.findViewById(R.id.deliveryboylinear);
        truckDriverLinear = root.findViewById(R.id.truckDriverLinear);
        carDriverLinear = root.findViewById(R.id.carDriverLinear);
        cookLinear = root.findViewById(R.id.cookLinear);
        state = root.findViewById(R.id.state);
        city = root.findViewById(R.id.city);
        skills = root.findViewById(R.id.skills);
        experience = root.findViewById(R.id.experience);
        // Experience is read as plain text at save time and does not affect FLAG or validation.
        experienceAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.experience, android.R.layout.simple_spinner_item);
        experienceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        experience.setAdapter(experienceAdapter);
        skillsAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.skills, android.R.layout.simple_spinner_item);
        skillsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        skills.setAdapter(skillsAdapter);
        skills.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {
                // Position 0 is the placeholder, so FLAG and section visibility stay as they were.
                if (position == 0) {
                } else if (position == 3) {
                    // Example: picking position 3 sets FLAG to 1 and shows only deliveryboylinear,
                    // so checkFlag will then require an answer in haveTwowheeler.
                    FLAG = 1;
                    deliveryboylinear.setVisibility(View.VISIBLE);
                    truckDriverLinear.setVisibility(View.GONE);
                    carDriverLinear.setVisibility(View.GONE);
                    cookLinear.setVisibility(View.GONE);

                } else if (position == 4) {
                    FLAG = 2;
                    truckDriverLinear.setVisibility(View.VISIBLE);
                    deliveryboylinear.setVisibility(View.GONE);
                    carDriverLinear.setVisibility(View.GONE);
                    cookLinear.setVisibility(View.GONE);

                } else if (position == 5) {
                    FLAG = 3;
                    carDriverLinear.setVisibility(View.VISIBLE);
                    truckDriverLinear.setVisibility(View.GONE);
                    deliveryboylinear.setVisibility(View.GONE);
                    cookLinear.setVisibility(View.GONE);

                } else if (position == 7) {
                    // Positions 7 and 8 both map to FLAG 4 and show the cook section, so both
                    // depend on cookNonveg.
                    FLAG = 4;
                    cookLinear.setVisibility(View.VISIBLE);
                    carDriverLinear.setVisibility(View.GONE);
                    truckDriverLinear.setVisibility(View.GONE);
                    deliveryboylinear.setVisibility(View.GONE);
                } else if (position == 8) {
                    FLAG = 4;
                    cookLinear.setVisibility(View.VISIBLE);
                    carDriverLinear.setVisibility(View.GONE);
                    truckDriverLinear.setVisibility(View.GONE);
                    deliveryboylinear.setVisibility(View.GONE);
                } else {
                    // Any other skill needs no extra answer; uploadImage stores "Not Selected" for
                    // FLAG 0.
                    FLAG = 0;
                    deliveryboylinear.setVisibility(View.GONE);
                    truckDriverLinear.setVisibility(View.GONE);
                    carDriverLinear.setVisibility(View.GONE);
                    cookLinear.setVisibility(View.GONE);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        stateAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.statename, android.R.layout.simple_spinner_item);
        stateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        state.setAdapter(stateAdapter);

        stateOption = Arrays.asList(getResources().getStringArray(R.array.statenameID));

        // Until a real state is chosen, the city spinner shows R.array.something.
        cityAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.something, android.R.layout.simple_spinner_item);
        cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        city.setAdapter(cityAdapter);
        state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {
                if (position == 0) {
                } else if (position == 1) {//Delhi
                    cityAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.delhicity, android.R.layout.simple_spinner_item);
                    // Each state branch loads a name array and its matching ID array in the same
                    // order, for example delhicity with delhicityID.
                    myOptions = Arrays.asList(getResources().getStringArray(R.array.delhicityID));
                } else if (position == 2) {//UP
                    cityAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.upcity, android.R.layout.simple_spinner_item);
                    myOptions = Arrays.asList(getResources().getStringArray(R.array.upcityID));
                } else if (position == 3) {//Haryana
                    cityAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.haryanacity, android.R.layout.simple_spinner_item);
                    myOptions = Arrays.asList(getResources().getStringArray(R.array.haryanacityID));
                } else if (position == 4) {//Bihar
                    cityAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.biharcity, android.R.layout.simple_spinner_item);
                    myOptions = Arrays.asList(getResources().getStringArray(R.array.biharcityID));
                } else if (position == 5) {//MP
                    cityAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.mpcity, android.R.layout.simple_spinner_item);
                    myOptions = Arrays.asList(getResources().getStringArray(R.array.mpcityID));
                } else if (position == 6) {//Maharashtra
                    cityAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.maharashtracity, android.R.layout.simple_spinner_item);
                    myOptions = Arrays.asList(getResources().getStringArray(R.array.maharashtracityID));
                } else if (position == 7) {//CG
                    cityAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.chattisgarhcity, android.R.layout.simple_spinner_item);
                    myOptions = Arrays.asList(getResources().getStringArray(R.array.chattisgarhcityID));
                } else if (position == 8) {//Jharkhand
                    cityAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.jharkhandcity, android.R.layout.simple_spinner_item);
                    myOptions = Arrays.asList(getResources().getStringArray(R.array.jharkhandcityID));
                } else if (position == 9) {//Gujarat
                    cityAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.gujaratcity, android.R.layout.simple_spinner_item);
                    myOptions = Arrays.asList(getResources().getStringArray(R.array.gujaratcityID));
                } else if (position == 10) {//Rajasthan
                    cityAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.rajasthancity, android.R.layout.simple_spinner_item);
                    myOptions = Arrays.asList(getResources().getStringArray(R.array.rajasthancityID));
                } else if (position == 11) {//Punjab
                    cityAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.punjabcity, android.R.layout.simple_spinner_item);
                    myOptions = Arrays.asList(getResources().getStringArray(R.array.punjabcityID));
                } else if (position == 12) {//WestBengal
                    cityAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.westbengalcity, android.R.layout.simple_spinner_item);
                    myOptions = Arrays.asList(getResources().getStringArray(R.array.westbengalcityID));
                } else if (position == 13) {//Other State
                    cityAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.othercity, android.R.layout.simple_spinner_item);
                    // For Other State, myOptions comes from the name array itself, so the city
                    // topic is the displayed city text.
                    myOptions = Arrays.asList(getResources().getStringArray(R.array.othercity));
                }

                // Setting a new adapter moves the city selection back to its first item, so the
                // user must choose a city again after every state change.
                cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                city.setAdapter(cityAdapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation must come before init, because init and every other lookup search within root.
        root = inflater.inflate(R.layout.fragment_create_resume, container, false);
        init();
        return root;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker result counts only for this request code with RESULT_OK and a non-null data
        // URI; a cancelled pick leaves any earlier mImageUri in place.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK && data != null && data.getData() != null) {
            mImageUri = data.getData();
            if (mImageUri != null) {
                // The label shows the file extension mapped from the MIME type, for example
                // image/png gives png, not the file name.
                nameofthefile.setText(getFileExtension(mImageUri));
            } else {
                Toast.makeText(getActivity(), getString(R.string.imageEmpty), LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Asks the ContentResolver for the URI's MIME type and maps it through the platform
     * MimeTypeMap. It returns null if either step has no answer.
     */
    private String getFileExtension(Uri uri) {
        ContentResolver cr = getActivity().getContentResolver();
        MimeTypeMap mime = MimeTypeMap.getSingleton();
        return mime.getExtensionFromMimeType(cr.getType(uri));
    }

    private void init() {
        // Uploaded images go under the "Images" folder of the default storage bucket.
        mStrorage = FirebaseStorage.getInstance().getReference("Images");
        nameofthefile = root.findViewById(R.id.nameofthefile);
        nameofthefilelinear = root.findViewById(R.id.nameofthefilelinear);
        nameofthefilelinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(intent, PICK_IMAGE_REQUEST);
            }
        });
        // Spinner setup runs here so that every view is bound before onViewCreated attaches the
        // submit handler.
        relatedToSpinner();
        expSalary = root.findViewById(R.id.expectedSalary);
        address = root.findViewById(R.id.address);
        submitBtn = root.findViewById(R.id.submitDetails);
        experiencedorFresher = root.findViewById(R.id.experiencedFresher);
        travelUpto = root.findViewById(R.id.walkUpto);
        haveTwowheeler = root.findViewById(R.id.haveTwowheeler);
        cookNonveg = root.findViewById(R.id.cookNonveg);
        whichTruck = root.findViewById(R.id.whichTruck);
        whichCar = root.findViewById(R.id.whichCar);
    }

    /**
     * Checks in three stages and stops at the first failure, showing its own toast: the empty text
     * fields, then the placeholder spinner items, then the radio groups through checkFlag.
     */
    private void checkValidation() {
        // Placeholders are found by comparing each spinner's selected text, ignoring case, with
        // the selectState, selectCity and selectSkills strings.
        if (TextUtils.isEmpty(expSalary.getText()) || TextUtils.isEmpty(address.getText())) {
            Toast.makeText(getActivity(), R.string.fillallthedetails, Toast.LENGTH_SHORT).show();
        } else if (state.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.selectState)) ||
                city.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.selectCity)) ||
                skills.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.selectSkills))) {
            Toast.makeText(getActivity(), getString(R.string.dropdown_select), Toast.LENGTH_SHORT).show();
        } else {
            // checkFlag also caches the chosen radio buttons that uploadImage reads, so it must
            // run just before the upload.
            if (checkFlag()) {
                uploadImage();
            } else {
                Toast.makeText(getActivity(), getString(R.string.empty_check), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Shows a blocking progress dialog, copies the form into formModel, subscribes to the state
     * and city topics, and then runs a nested chain of asynchronous Firebase calls. Each callback
     * starts the next one only when the previous one succeeds.
     */
    public void uploadImage() {
        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage(getString(R.string.savingdetails));
        mProgressDialog.show();
        // Trimmed spinner texts are stored as displayed; the matching IDs are resolved separately
        // below.
        formModel.setState(state.getSelectedItem().toString().trim());
        formModel.setCity(city.getSelectedItem().toString().trim());
        formModel.setExperience(experience.getSelectedItem().toString().trim());
        formModel.setSkills(skills.getSelectedItem().toString().trim());
        formModel.setFresherOrExperienced(fresherButton.getText().toString().trim());
        formModel.setExpectedSalary(expSalary.getText().toString().trim());
        formModel.setTravelUpto(travelButton.getText().toString().trim());
        formModel.setAddress(address.getText().toString().trim());
        // With FLAG 0, radioButton may be unset or left over from an earlier skill, so a fixed
        // text is stored instead.
        if (FLAG == 0) {
            formModel.setAdditional("Not Selected");
        } else {
            formModel.setAdditional(radioButton.getText().toString().trim());
        }
        // Example: with state position 1 and city position 2, top is statenameID[1] and topic is
        // delhicityID[2].
        topic = myOptions.get(city.getSelectedItemPosition());
        top = stateOption.get(state.getSelectedItemPosition());

        // Topic subscription happens before any upload, so it takes effect even when the save
        // later fails or no image was picked.
        FirebaseMessaging.getInstance().subscribeToTopic(top.trim());
        FirebaseMessaging.getInstance().subscribeToTopic(topic.trim());


        if (mImageUri != null) {
            // The object name is the current epoch milliseconds plus the extension, for example
            // 1712345678901.jpg.
            StorageReference fileReference = mStrorage.child(System.currentTimeMillis()
                    + "." + getFileExtension(mImageUri));
            fileReference.putFile(mImageUri).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                    // The upload snapshot only points at the stored object, so a second
                    // asynchronous call fetches the public download URL that is saved in the
                    // records.
                    taskSnapshot.getStorage().getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                        @Override
                        public void onSuccess(Uri uri) {
                            String imageUrl = uri.toString();
                            formModel.setImage(imageUrl);
                            // setValue replaces the whole Forms entry for the signed-in user's
                            // UID, so each submission overwrites the previous one.
                            FirebaseDatabase.getInstance().getReference("Forms").child(FirebaseAuth.getInstance().getCurrentUser().getUid()).setValue(formModel).addOnCompleteListener(new OnCompleteListener<Void>() {
                                @Override
                                public void onComplete(@NonNull Task<Void> task) {
                                    if (task.isSuccessful()) {
                                        // The dialog closes once the form is saved; the Users and
                                        // paymentDone writes that follow run without it.
                                        if (mProgressDialog.isShowing()) {
                                            mProgressDialog.dismiss();
                                        }
                                        Toast.makeText(getActivity(), getString(R.string.Updated), LENGTH_SHORT).show();
                                        // A smaller profile record is built from the saved form,
                                        // the image URL, the two topic IDs and the phone number
                                        // stored in shared preferences.
                                        UsersModel usersModel = new UsersModel();
                                        usersModel.setImageurl(imageUrl);
                                        usersModel.setCity(formModel.getCity());
                                        usersModel.setState(formModel.getState());
                                        usersModel.setFullName(formModel.getName());
                                        usersModel.setStateId(top);
                                        usersModel.setCityId(topic);
                                        usersModel.setNumber(new SharedPrefClass(getActivity()).getPhoneNumber());
                                        FirebaseDatabase.getInstance().getReference("Users").child(FirebaseAuth.getInstance().getCurrentUser().getUid()).setValue(usersModel).addOnCompleteListener(new OnCompleteListener<Void>() {
                                            @Override
                                            public void onComplete(@NonNull Task<Void> task) {
                                                if (task.isSuccessful()) {
                                                    // After the profile is saved, the flag
                                                    // paymentDone/<uid>/Resume is set to the string
                                                    // "True".
                                                    FirebaseDatabase.getInstance().getReference("paymentDone").child(FirebaseAuth.getInstance().getCurrentUser().getUid()).child("Resume").setValue("True").addOnCompleteListener(new OnCompleteListener<Void>() {
                                                        @Override
                                                        public void onComplete(@NonNull Task<Void> task) {
                                                            if (task.isSuccessful()) {
                                                                Toast.makeText(getActivity(), getString(R.string.Updated), LENGTH_SHORT).show();
                                                                // Navigation happens only after all three database
                                                                // writes succeed; any failure just shows a toast and
                                                                // the user stays on this screen.
                                                                navController.navigate(R.id.action_createResume_to_navigation_profile);
                                                            } else {
                                                                Toast.makeText(getActivity(), getString(R.string.erroroccoured), LENGTH_SHORT).show();
                                                            }
                                                        }
                                                    });
                                                } else {
                                                    Toast.makeText(getActivity(), R.string.erroroccoured, LENGTH_SHORT).show();
                                                }
                                            }
                                        });
                                    } else {
                                        if (mProgressDialog.isShowing()) {
                                            mProgressDialog.dismiss();
                                        }
                                        Toast.makeText(getActivity(), getString(R.string.erroroccoured), LENGTH_SHORT).show();
                                    }
                                }
                            });
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            if (mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                            Toast.makeText(getActivity(), R.string.erroroccoured, LENGTH_SHORT).show();
                        }
                    });
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    if (mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                    // Concatenating with "" turns a null exception message into the text "null"
                    // rather than passing null to the toast.
                    Toast.makeText(getActivity(), "" + e.getMessage(), LENGTH_SHORT).show();
                }
            });


        } else {
            // Without a picked image nothing is uploaded or written, and only the error toast is
            // shown.
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            Toast.makeText(getActivity(), getString(R.string.erroroccoured), LENGTH_SHORT).show();
        }


    }

    /**
     * Returns false as soon as any required radio group has nothing checked. On success it stores
     * the checked buttons in travelButton, fresherButton and, when FLAG is 1 to 4, radioButton.
     */
    private boolean checkFlag() {
        int selectedId = travelUpto.getCheckedRadioButtonId();
        // getCheckedRadioButtonId returns -1 when no button in the group is checked.
        if (selectedId == -1) {
            return false;
        } else {
            travelButton = root.findViewById(selectedId);
        }

        int experienceId = experiencedorFresher.getCheckedRadioButtonId();
        if (experienceId == -1) {
            return false;
        } else {
            fresherButton = root.findViewById(experienceId);
        }
        // Only the group that matches the visible section is checked; hidden groups are ignored
        // even if they have answers.
        switch (FLAG) {
            case 1:
                int twoWheeler = haveTwowheeler.getCheckedRadioButtonId();
                if (twoWheeler == -1) {
                    return false;
                } else {
                    radioButton = root.findViewById(twoWheeler);
                }
                break;
            case 2:
                int truck = whichTruck.getCheckedRadioButtonId();
                if (truck == -1) {
                    return false;
                } else {
                    radioButton = root.findViewById(truck);
                }
                break;
            case 3:
                int car = whichCar.getCheckedRadioButtonId();
                if (car == -1) {
                    return false;
                } else {
                    radioButton = root.findViewById(car);
                }
                break;
            case 4:
                int cook = cookNonveg.getCheckedRadioButtonId();
                if (cook == -1) {
                    return false;
                } else {
                    radioButton = root.findViewById(cook);
                }
                break;
            // FLAG 0 needs no extra answer and leaves radioButton as it was.
            case 0:
                return true;
            // FLAG never goes above 4 through the skills listener, so this branch rejects any
            // other value.
            default:
                return false;
        }
        return true;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // formModel is only assigned when arguments were passed to this fragment.
        if (getArguments() != null) {
            formModel = (FormModel) getArguments().getSerializable("formmodelarg");
        }
        // The NavController is looked up from the created view and is used by both the back button
        // and the final navigation after saving.
        navController = Navigation.findNavController(view);
        backButton = root.findViewById(R.id.backbutton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navController.popBackStack();
            }
        });
        // submitBtn was bound in init during onCreateView, so it exists by the time this runs.
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkValidation();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        AppCompatActivity appCompatActivity = (AppCompatActivity) getActivity();
        ActionBar actionBar = appCompatActivity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.show();
        }

    }

    /**
     * Caps the font scale at 1.0 and updates the resources so that text keeps the layout's
     * intended size. Scales of 1.0 or below are left unchanged.
     */
    @Override
    public void adjustFontScale(Configuration configuration) {
        if (configuration.fontScale > 1) {
            Log.e("TAG", "fontScale=" + configuration.fontScale);
            Log.e("TAG", "font too big. scale down...");
            configuration.fontScale = 1.0f;
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(metrics);
            // With the scale forced to 1.0, scaledDensity equals density; for example, density
            // 2.75 gives scaledDensity 2.75 whatever the system font setting was.
            metrics.scaledDensity = configuration.fontScale * metrics.density;
            getActivity().getResources().updateConfiguration(configuration, metrics);
        }
    }
}
