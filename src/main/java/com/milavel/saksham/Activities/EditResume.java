/*
 * Lets a signed-in user edit a stored job-seeker form: onStart reads the user's record from the
 * Realtime Database "Forms" node once into fm, and setDetails, setCity, setJobcity and setSkillss
 * copy it into the views. Stored text may be English or Hindi, so matching uses helpers that read
 * resources in a chosen language. Submitting runs checkValidation, checkFlag and uploadImage,
 * which builds a fresh formModel from the views and from the checkbox lists kept by
 * onCheckedChanged. After the save, which uploads a picked image first, upload_video runs, the
 * Users and paymentDone nodes are updated and HomeScreen opens.
 */
package com.milavel.saksham.Activities;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.hardware.Camera;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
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
import com.milavel.saksham.Helpers.RadioGridGroup;
import com.milavel.saksham.Helpers.SharedPrefClass;
import com.milavel.saksham.Model.FormModel;
import com.milavel.saksham.Model.SkillClass;
import com.milavel.saksham.Model.UsersModel;
import com.milavel.saksham.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

/**
 * The activity is its own checkbox listener, so one onCheckedChanged keeps the truck, car and
 * other-job label lists in step with the boxes that are ticked.
 */
public class EditResume extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener {

    /**
     * Built and connected once by enableLoc, which checks for null first; onDestroy disconnects it
     * only when it exists.
     */
    GoogleApiClient googleApiClient;
    TextView skills, remarktxt;
    private TextView nameofthefile, videofile, checkloaction;
    ActionBar actionBar;
    Button button;
    private RadioGroup travelUpto, experiencedorFresher, haveTwowheeler, whichCargroup, cookNonveg;
    /**
     * Topic names read from the statenameID array, indexed in parallel with the state spinner;
     * uploadImage takes the entry at the selected state position.
     */
    private List<String> stateOption;
    /**
     * City topic names for the city list now shown. setCity and the state listener swap it
     * together with cityAdapter, and uploadImage reads it by city position, so the two must keep
     * the same length and order.
     */
    private List<String> myOptions;
    /**
     * Set by a touch on either state spinner and cleared by setStateFunction or
     * setJobStateFunction. Their item-selected listeners are therefore installed only after a real
     * touch, not while setDetails selects values in code.
     */
    private boolean isSpinnerTouched = false;
    /**
     * Storage folders: images go under "Images" and videos under "receivedVideo", each file named
     * by upload time in milliseconds plus its extension.
     */
    private StorageReference mStrorage;
    private StorageReference mStroragevideo;
    /**
     * Shared by the fetch in onStart and the save in uploadImage; each creates a new dialog and
     * stores it here before showing it.
     */
    private ProgressDialog mProgressDialog;
    private EditText fullname, mobileno, age, adhaar, address, placeremarks, jobremarks, job_address;
    private LinearLayout linearExperience, deliveryboylinear, truckDriverLinear, travelinear, carDriverLinear, cookLinear, nameofthefilelinear, videofilelinear;
    LinearLayout whichcar, otherslinear;
    RadioGridGroup qualification, expSalary;
    /**
     * Resolved from checked ids by whichRadioButton and checkFlag; uploadImage reads their labels,
     * so those checks must pass before it runs.
     */
    private RadioButton fresherButton, travelButton, experienceButton, gend, qual, speak, salary, radioButton, carradiobtn, cooknonveg;
    Dialog dialog;
    /**
     * top is the state topic and topic the city topic; both are subscribed for messaging and
     * written as stateId and cityId on the Users node.
     */
    private String top, topic;
    /**
     * fresherString holds the label of the fresher or experienced button last chosen, set in
     * setDetails or by the click listeners. createddate keeps the stored creation date so that a
     * save writes it back.
     */
    String fresherString, createddate;
    private Spinner state, city, experience, job_city, job_state;
    private ArrayAdapter<CharSequence> stateAdapter, cityAdapter, experienceAdapter, jobcityAdapter, jobstateAdapter;
    private RadioGroup gender, speakEnglish;
    CheckBox lcv, _22ft, _32ft, container, trailor, dumper, hatchback, sedan, SUV, officeboycb, cookcb, labourcb, factorycb, electriciancb, carpentercb, tailorcb, dogwalkercb, plumbercb;
    /**
     * Labels of the checked truck, car and other-job boxes, kept by onCheckedChanged and flattened
     * into the additional field by uploadImage.
     */
    ArrayList<String> whichtrucklist = new ArrayList<>();
    ArrayList<String> whichcarlist = new ArrayList<>();
    ArrayList<String> ohterslist = new ArrayList<>();
    /**
     * One entry per skill from the current-locale skills array, each with a selected flag; the
     * indexes 0, 1, 2, 3 and 6 decide which detail sections are shown.
     */
    ArrayList<SkillClass> skillClasses = new ArrayList<>();
    private ExtendedFloatingActionButton submitBtn;
    LinearLayout videodata;
    /**
     * Chooses which extra answer checkFlag requires; at its starting value 0 the switch there
     * returns true with no further check.
     */
    private int FLAG = 0;
    /**
     * url receives the uploaded video's download address; skilldesc receives the job remarks only
     * when checkFlag runs its case 15.
     */
    String url, skilldesc;
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult.
     */
    public static final int PICK_IMAGE_REQUEST = 1;
    public static final int PICK_VIDEO_REQUEST = 2;
    /**
     * Stay null until onActivityResult accepts a picked or captured file; null tells uploadImage
     * and upload_video to keep the stored image and video addresses.
     */
    private Uri mImageUri = null;
    private Uri mVideoUri = null;
    /**
     * Record as loaded from the database. Once it is set, onStart skips the fetch, so the form is
     * filled once per activity instance, and later saves reuse its image, video and additional
     * values.
     */
    private FormModel fm;
    /**
     * Record being built for saving; checkValidation replaces it with a new instance on every
     * submit.
     */
    FormModel formModel;
    /**
     * Last known location from the fused provider callback; when it is null, uploadImage writes
     * 0.0 for both coordinates.
     */
    Location requestlocation;

    /**
     * Picks Hindi (India) when the saved language is "hi" and US English otherwise. It makes that
     * the JVM default and applies it as an override configuration before the base context is
     * attached. Every resource this activity loads then uses that language, and so does
     * default-locale formatting such as String.format. The override has to be in place before any
     * resources are read.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        Locale newLocale;
        SharedPrefClass spc = new SharedPrefClass(newBase);
        // Any saved value other than "hi", ignoring case, falls to English.
        if (spc.getLang().equalsIgnoreCase("hi")) {
            newLocale = new Locale("hi", "IN");
        } else {
            newLocale = new Locale("en", "US");
        }
        Locale.setDefault(newLocale);
        Configuration newConf = new Configuration();
        newConf.setLocale(newLocale);
        applyOverrideConfiguration(newConf);
        super.attachBaseContext(newBase);
    }

    /**
     * Caps an enlarged font scale at 1.0 before the superclass sees the new configuration, so text
     * here keeps its normal size when the system font is made larger.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        adjustFontScale(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Order matters: the layout and init must run first because every listener attached below
     * touches views bound there. formModel gets a placeholder that checkValidation replaces on
     * submit.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_resume);
        init();
        formModel = new FormModel();
        // With location permission already granted, the settings check and the last-location
        // request start at once. The returned value is whatever requestlocation holds when the
        // call returns, because the fused provider answers later through its callback.
        if (ContextCompat.checkSelfPermission(
                this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            enableLoc(this);
            requestlocation = doGetLocation();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and up the permission is requested with code 3, which
            // onRequestPermissionsResult matches to start location work after a grant; below API
            // 23 nothing is requested here.
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 3);
        }
        // The up arrow and title are set only when the theme supplies a support action bar.
        if (getSupportActionBar() != null) {
            actionBar = getSupportActionBar();
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle(getString(R.string.edit_resume_details));
        }

        // Choosing fresher hides the experience spinner section; fresherString then decides in
        // uploadImage whether an experience value is saved.
        fresherButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linearExperience.setVisibility(View.GONE);
                fresherString = fresherButton.getText().toString().trim();

            }
        });

        // Choosing experienced shows the experience spinner; uploadImage saves its value only when
        // fresherString equals the experienced label.
        experienceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linearExperience.setVisibility(View.VISIBLE);
                fresherString = experienceButton.getText().toString().trim();

            }
        });

        // The remarks field takes an interview date through a picker that opens on today's date,
        // rather than through free typing.
        placeremarks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar mcurrentDate = Calendar.getInstance();
                int mYear = mcurrentDate.get(Calendar.YEAR);
                int mMonth = mcurrentDate.get(Calendar.MONTH);
                int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);
                // Example: choosing day 5 with month index 2 writes 5/3/ followed by the year, in
                // day/month/year order with no zero padding.
                DatePickerDialog mDatePicker = new DatePickerDialog(EditResume.this, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker datepicker, int selectedYear, int selectedMonth, int selectedDay) {
                        // The picker reports months starting at 0
                        placeremarks.setText(String.format("%d/%d/%d", selectedDay, selectedMonth + 1, selectedYear));
                    }
                }, mYear, mMonth, mDay);
                mDatePicker.show();
            }
        });

        // Tapping the sample area plays a video bundled as a raw resource.
        videodata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An android.resource URI built from this package name and the raw resource id
                // lets VideoView play the bundled file without copying it.
                String vdourl = "android.resource://" + getPackageName() + "/" + R.raw.samplevideo;
                showVideo(vdourl);
            }
        });

        // Rebuilds the skill list from the current-locale skills array, marks every skill whose
        // name appears in the comma-separated skills text, reveals the matching detail sections
        // and opens the picker dialog with those marks.
        skills.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skillClasses.clear();
                String[] myOptions = getResources().getStringArray(R.array.skills);
                for (int i = 0; i < myOptions.length; i++) {
                    SkillClass skillClass = new SkillClass(myOptions[i]);
                    skillClasses.add(skillClass);
                }
                String s = skills.getText().toString().trim();
                // Entries are compared untrimmed; text written by the picker joins names with bare
                // commas, so its entries match. Example: "A,B" yields two entries, each flagging
                // the index whose name it equals, ignoring case.
                String[] chosenSkills = s.split(",");
                for (int i = 0; i < chosenSkills.length; i++) {
                    for (int j = 0; j < skillClasses.size(); j++) {
                        // Only names in the current UI language match here; setSkillss also
                        // accepts the Hindi and English names.
                        if (chosenSkills[i].equalsIgnoreCase(myOptions[j])) {
                            // Indexes 0, 1, 2, 3 and 6 each reveal their detail section, and index
                            // 2 also shows the car-type block; any other matched index only gets
                            // its selected flag.
                            if (j == 0) {
                                deliveryboylinear.setVisibility(View.VISIBLE);
                                skillClasses.get(0).setIsselected(true);
                            }
                            if (j == 1) {
                                truckDriverLinear.setVisibility(View.VISIBLE);
                                skillClasses.get(1).setIsselected(true);

                            }
                            if (j == 2) {
                                carDriverLinear.setVisibility(View.VISIBLE);
                                whichcar.setVisibility(View.VISIBLE);
                                skillClasses.get(2).setIsselected(true);

                            }
                            if (j == 3) {
                                cookLinear.setVisibility(View.VISIBLE);
                                skillClasses.get(3).setIsselected(true);

                            }
                            if (j == 6) {

                                otherslinear.setVisibility(View.VISIBLE);
                                skillClasses.get(6).setIsselected(true);

                            }

                            skillClasses.get(j).setIsselected(true);
                        }
                    }

                }
                openlist(skillClasses);

            }
        });

    }

    /**
     * Loads the record once: because of the fm guard, coming back to this screen keeps the user's
     * unsaved edits instead of reloading them. A progress dialog covers the wait and is dismissed
     * in both callbacks.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (fm != null) return;
        mProgressDialog = new ProgressDialog(EditResume.this);
        mProgressDialog.setMessage(getString(R.string.fetchingdetails));
        mProgressDialog.show();
        // getCurrentUser must return a user here. The uid is both the key filter and the child
        // read from the snapshot, so at most one record is returned.
        FirebaseDatabase.getInstance().getReference("Forms").orderByKey().equalTo(FirebaseAuth.getInstance().getCurrentUser().getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                mProgressDialog.dismiss();
                // With no record for this uid, the views stay as init set them and an error is
                // shown; fm stays null, so the next onStart tries the fetch again.
                if (dataSnapshot.exists()) {
                    fm = dataSnapshot.child(FirebaseAuth.getInstance().
                            getCurrentUser().getUid()).getValue(FormModel.class);
                    // setDetails runs only after fm is assigned, since every step inside it reads
                    // fm.
                    setDetails();

                } else {
                    Toast.makeText(EditResume.this, R.string.erroroccoured, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                // A cancelled read also leaves fm null, so the fetch repeats on the next onStart.
                mProgressDialog.dismiss();
                Toast.makeText(EditResume.this, R.string.erroroccoured, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The location client exists only if enableLoc ran, hence the null check.
        if (googleApiClient != null) googleApiClient.disconnect();
        super.onDestroy();
    }

    /**
     * Binds the form views, attaches click and checkbox listeners, prefills name and phone, and
     * ends with relatedToSpinner; setDetails and the submit path both expect all of this to have
     * run.
     */
    private void init() {
        mStrorage = FirebaseStorage.getInstance().getReference("Images");
        mStroragevideo = FirebaseStorage.getInstance().getReference("receivedVideo");
        nameofthefilelinear = findViewById(R.id.nameofthefilelinear);
        nameofthefilelinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDialog();
            }
        });
        fullname = findViewById(R.id.fullname);
        mobileno = findViewById(R.id.mobileno);
        nameofthefile = findViewById(R.id.nameofthefile);
        linearExperience = findViewById(R.id.linearExperience);
        travelinear = findViewById(R.id.travelliniear);
        submitBtn = findViewById(R.id.submitDetails);
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkValidation();
            }
        });
        // Name and phone come from shared preferences, not from the stored record, and setDetails
        // does not overwrite them.
        mobileno.setText(new SharedPrefClass(EditResume.this).getPhoneNumber());
        fullname.setText(new SharedPrefClass(EditResume.this).getName());
        age = findViewById(R.id.age);
        adhaar = findViewById(R.id.adhaar);
        gender = findViewById(R.id.gender);
        qualification = findViewById(R.id.qualification);
        speakEnglish = findViewById(R.id.speakEnglish);
        expSalary = findViewById(R.id.expectedSalary);
        address = findViewById(R.id.pincode);
        job_address = findViewById(R.id.jobpincode);
        placeremarks = findViewById(R.id.placeremark);
        jobremarks = findViewById(R.id.skillremarks);
        remarktxt = findViewById(R.id.jobquestion);
        videofilelinear = findViewById(R.id.videofilelinear);
        videofile = findViewById(R.id.videofile);
        fresherButton = findViewById(R.id.fresher);
        experienceButton = findViewById(R.id.experienced);
        experiencedorFresher = findViewById(R.id.experiencedFresher);
        travelUpto = findViewById(R.id.walkUpto);
        haveTwowheeler = findViewById(R.id.haveTwowheeler);
        whichCargroup = findViewById(R.id.whichCar);
        cookNonveg = findViewById(R.id.cookNonveg);
        videodata = findViewById(R.id.samplevideo);
        lcv = findViewById(R.id.lcv);
        _22ft = findViewById(R.id.twotwoFt);
        _32ft = findViewById(R.id.threetwoft);
        container = findViewById(R.id.container);
        trailor = findViewById(R.id.trailor);
        dumper = findViewById(R.id.dumper);
        hatchback = findViewById(R.id.Hatchback);
        sedan = findViewById(R.id.Sedan);
        SUV = findViewById(R.id.SUV);
        officeboycb = findViewById(R.id.officeboy);
        cookcb = findViewById(R.id.cook);
        labourcb = findViewById(R.id.labour);
        factorycb = findViewById(R.id.machine_Work);
        electriciancb = findViewById(R.id.electrician);
        carpentercb = findViewById(R.id.carpenter);
        tailorcb = findViewById(R.id.tailor);
        dogwalkercb = findViewById(R.id.dogwalker);
        plumbercb = findViewById(R.id.plumber);
        // Every box registered here reports to onCheckedChanged; container is not registered, so
        // its state does not reach whichtrucklist. The setChecked calls in setSkillss pass through
        // this listener too, which is how stored choices refill the lists.
        lcv.setOnCheckedChangeListener(this);
        _22ft.setOnCheckedChangeListener(this);
        _32ft.setOnCheckedChangeListener(this);
        SUV.setOnCheckedChangeListener(this);
        hatchback.setOnCheckedChangeListener(this);
        sedan.setOnCheckedChangeListener(this);
        dumper.setOnCheckedChangeListener(this);
        trailor.setOnCheckedChangeListener(this);
        cookcb.setOnCheckedChangeListener(this);
        labourcb.setOnCheckedChangeListener(this);
        factorycb.setOnCheckedChangeListener(this);
        electriciancb.setOnCheckedChangeListener(this);
        carpentercb.setOnCheckedChangeListener(this);
        tailorcb.setOnCheckedChangeListener(this);
        dogwalkercb.setOnCheckedChangeListener(this);
        plumbercb.setOnCheckedChangeListener(this);
        officeboycb.setOnCheckedChangeListener(this);
        videofilelinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videodialog();
            }
        });
        // Runs last so the section containers and spinners exist before anything fills them.
        relatedToSpinner();

    }

    /**
     * Offers two ways to set the picture, both returning through PICK_IMAGE_REQUEST: a content
     * picker, or the camera writing to a fixed file.
     */
    private void startDialog() {
        AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(EditResume.this);
        myAlertDialog.setTitle("Upload Pictures Option");
        myAlertDialog.setMessage("How do you want to set your picture?");

        myAlertDialog.setPositiveButton("Gallery",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        // The capture action is replaced at once by ACTION_GET_CONTENT, so with
                        // the image type this becomes a picker for existing images, shown through
                        // a chooser.
                        Intent pictureActionIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        pictureActionIntent.setType("image/*");
                        pictureActionIntent.setAction(Intent.ACTION_GET_CONTENT);
                        startActivityForResult(
                                Intent.createChooser(pictureActionIntent, "Select Picture"), PICK_IMAGE_REQUEST);
                    }
                });

        myAlertDialog.setNegativeButton("Camera",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        // The camera writes to Imgfile.jpg in the app's external pictures folder,
                        // shared through the FileProvider authority. onActivityResult rebuilds the
                        // same path when the result has no data URI, so the two paths must match.
                        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                        Intent pictureActionIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        File f = new File(storageDir.getPath() + "/Imgfile.jpg");
                        pictureActionIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(EditResume.this, "com.milavel.saksham.MyFileProvider", f));
                        // Camera-facing hints are plain extras that the camera app may honour or
                        // ignore; API 22 and up gets three keys, older releases one key carrying
                        // the front-facing value.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                            pictureActionIntent.putExtra("android.intent.extras.CAMERA_FACING", Camera.CameraInfo.CAMERA_FACING_BACK);
                            pictureActionIntent.putExtra("android.intent.extras.LENS_FACING_FRONT", 1);
                            pictureActionIntent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);
                        } else {
                            pictureActionIntent.putExtra("android.intent.extras.CAMERA_FACING", Camera.CameraInfo.CAMERA_FACING_FRONT);
                        }
                        // Lets the camera app read the FileProvider URI passed as EXTRA_OUTPUT.
                        pictureActionIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivityForResult(pictureActionIntent, PICK_IMAGE_REQUEST);
                    }
                });
        myAlertDialog.show();
    }

    /**
     * Same two choices as startDialog, for video, returning through PICK_VIDEO_REQUEST. The camera
     * branch passes no output file, so the recorder must return the clip as the result's data URI,
     * the only form onActivityResult accepts for video.
     */
    private void videodialog() {
        AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(EditResume.this);
        myAlertDialog.setTitle("Upload Video Option");
        myAlertDialog.setMessage("How do you want to set your video?");
        myAlertDialog.setPositiveButton("Gallery",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        // As with images, setAction turns this into a content picker, here
                        // filtered to video types.
                        Intent videoActionIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        videoActionIntent.setType("video/*");
                        videoActionIntent.setAction(Intent.ACTION_GET_CONTENT);
                        startActivityForResult(
                                Intent.createChooser(videoActionIntent, "Select video"), PICK_VIDEO_REQUEST);
                    }
                });

        myAlertDialog.setNegativeButton("Camera",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        Intent videoActionIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                            videoActionIntent.putExtra("android.intent.extras.CAMERA_FACING", Camera.CameraInfo.CAMERA_FACING_BACK);
                            videoActionIntent.putExtra("android.intent.extras.LENS_FACING_FRONT", 1);
                            videoActionIntent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);
                        } else {
                            videoActionIntent.putExtra("android.intent.extras.CAMERA_FACING", Camera.CameraInfo.CAMERA_FACING_FRONT);
                        }

                        // No read-grant flag is added here, since no output URI is handed to the
                        // recorder.
                        startActivityForResult(videoActionIntent, PICK_VIDEO_REQUEST);
                    }
                });
        myAlertDialog.show();
    }

    /**
     * Binds the skill section containers and the four location spinners and gives each spinner an
     * adapter from array resources. The city spinners start from a generic array until setCity,
     * setJobcity or a state listener swaps in a state's cities.
     */
    private void relatedToSpinner() {
        deliveryboylinear = findViewById(R.id.deliveryboylinear);
        truckDriverLinear = findViewById(R.id.truckDriverLinear);
        carDriverLinear = findViewById(R.id.carDriverLinear);
        cookLinear = findViewById(R.id.cookLinear);
        whichcar = findViewById(R.id.whichcarlinear);
        otherslinear = findViewById(R.id.otherslinear);
        state = findViewById(R.id.state);
        city = findViewById(R.id.city);
        skills = findViewById(R.id.skills);
        experience = findViewById(R.id.experience);
        job_city = findViewById(R.id.job_city);
        job_state = findViewById(R.id.job_state);

        // The experience adapter's labels must equal the stored experience text, because
        // setDetails finds its position by exact text.
        experienceAdapter = ArrayAdapter.createFromResource(EditResume.this, R.array.experience, R.layout.spinneritem);
        experienceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); // Drop down layout style - list view with radio button
        experience.setAdapter(experienceAdapter);
        stateAdapter = ArrayAdapter.createFromResource(EditResume.this, R.array.statename, R.layout.spinneritem);
        stateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); // Drop down layout style - list view with radio button
        state.setAdapter(stateAdapter);
        // stateOption parallels statename by index; it is loaded here and again below from the
        // same array, so both state spinners share one topic list.
        stateOption = Arrays.asList(getResources().getStringArray(R.array.statenameID));
        cityAdapter = ArrayAdapter.createFromResource(EditResume.this, R.array.something, R.layout.spinneritem);
        cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); // Drop down layout style - list view with radio button
        city.setAdapter(cityAdapter);

        // The job-state spinner uses the same statename array as the home state, so positions mean
        // the same state in both.
        jobstateAdapter = ArrayAdapter.createFromResource(EditResume.this, R.array.statename, R.layout.spinneritem);
        jobstateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); // Drop down layout style - list view with radio button
        job_state.setAdapter(jobstateAdapter);

        stateOption = Arrays.asList(getResources().getStringArray(R.array.statenameID));
        jobcityAdapter = ArrayAdapter.createFromResource(EditResume.this, R.array.something, R.layout.spinneritem);
        jobcityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); // Drop down layout style - list view with radio button
        job_city.setAdapter(jobcityAdapter);

    }

    /**
     * Copies fm into the form. States, then cities, are positioned first because setCity and
     * setJobcity also attach the listeners that show the interview-date prompt. Radio groups
     * follow, and setSkillss runs last because it reads the skills text set here. Runs only after
     * fm is loaded.
     */
    private void setDetails() {
        age.setText(fm.getAge());
        adhaar.setText(fm.getAdhaarNumber());
        if (fm.getCreatedDate() != null) {
            createddate = fm.getCreatedDate();
        }

        // The job-state arrays come from the same statename resource, so state and job state share
        // one lookup table.
        String[] hindiArrayallstatearray = getStringArraylanguage(R.array.statename, "hi");
        String[] englishArrayallstatearray = getStringArraylanguage(R.array.statename, "en");
        String[] hindiArrayalljobstatearray = getStringArraylanguage(R.array.statename, "hi");
        String[] englishArrayalljobstatearray = getStringArraylanguage(R.array.statename, "en");
        // Positions stay -1 when no entry matches; when several entries match, the last index
        // wins.
        int posa = -1, posb = -1;
        // The spinner lists the current UI language, so the Hindi branch looks up the Hindi label
        // and the other branch the English one. A stored value in either language matches: if it
        // equals English entry i, the adapter position of Hindi entry i is taken.
        if (new SharedPrefClass(this).getLang().equalsIgnoreCase("hi")) {
            for (int i = 0; i < englishArrayallstatearray.length; i++) {
                String englishState = englishArrayallstatearray[i];
                if (englishState.equalsIgnoreCase(fm.getState()) || hindiArrayallstatearray[i].equalsIgnoreCase(fm.getState())) {
                    posa = stateAdapter.getPosition(hindiArrayallstatearray[i]);
                    if (posa == -1) {
                        posa = stateAdapter.getPosition(hindiArrayallstatearray[i]);
                    }
                }
            }
            for (int i = 0; i < englishArrayalljobstatearray.length; i++) {
                String englishJobState = englishArrayalljobstatearray[i];
                if (englishJobState.equalsIgnoreCase(fm.getJobState()) || hindiArrayalljobstatearray[i].equalsIgnoreCase(fm.getJobState())) {
                    posb = jobstateAdapter.getPosition(hindiArrayalljobstatearray[i]);
                    if (posb == -1) {
                        // The job-state lookup falls back to the English label when the Hindi one
                        // is not in the adapter.
                        posb = jobstateAdapter.getPosition(englishArrayalljobstatearray[i]);
                    }
                }
            }
        } else {
            for (int i = 0; i < hindiArrayallstatearray.length; i++) {
                String hindiState = hindiArrayallstatearray[i];
                if (englishArrayallstatearray[i].equalsIgnoreCase(fm.getState()) || hindiState.equalsIgnoreCase(fm.getState())) {
                    posa = stateAdapter.getPosition(englishArrayallstatearray[i]);
                    if (posa == -1) {
                        posa = stateAdapter.getPosition(englishArrayallstatearray[i]);
                    }
                }
            }
            for (int i = 0; i < hindiArrayalljobstatearray.length; i++) {
                String hindiJobState = hindiArrayalljobstatearray[i];
                if (englishArrayalljobstatearray[i].equalsIgnoreCase(fm.getJobState()) || hindiJobState.equalsIgnoreCase(fm.getJobState())) {
                    posb = jobstateAdapter.getPosition(englishArrayallstatearray[i]);
                    if (posb == -1) {
                        posb = jobstateAdapter.getPosition(hindiArrayalljobstatearray[i]);
                    }
                }

            }
        }
        // The positions found above also choose which city array setCity and setJobcity load, so a
        // state that fails to match also affects the city lookup.
        state.setSelection(posa);
        job_state.setSelection(posb);
        // setCity must follow the state selection; it takes the same index to choose that state's
        // city list.
        setCity(posa);
        setJobcity(posb);
        address.setText(fm.getAddress());
        job_address.setText(fm.getJobpincode());
        // Empty saved remarks hide the date field and the prompt. Non-empty remarks show them only
        // when the job city differs from the home city, with the question built from the two
        // selected city names. A null value leaves both as the layout set them.
        if (fm.getJobRemarks() != null) {
            if (fm.getJobRemarks().equalsIgnoreCase("")) {
                placeremarks.setVisibility(View.GONE);
                remarktxt.setVisibility(View.GONE);
            } else {
                placeremarks.setText(fm.getJobRemarks());
                // The city spinners were just refilled by setCity and setJobcity, so their
                // selected items reflect fm's cities when lookup succeeded.
                if (job_city != null && city != null) {
                    if (job_city.getSelectedItem().toString().equalsIgnoreCase(city.getSelectedItem().toString())) {
                        placeremarks.setVisibility(View.GONE);
                        remarktxt.setVisibility(View.GONE);
                    } else {
                        placeremarks.setVisibility(View.VISIBLE);
                        remarktxt.setVisibility(View.VISIBLE);
                        if (new SharedPrefClass(this).getLang().equalsIgnoreCase("hi")) {
                            // Hindi-language version of the English prompt below, filled with the
                            // same two city names in the same order.
                            remarktxt.setText(String.format("आप %s में नौकरी करना चाहते  हो और आप %s में रहते हो. आप नौकरी के इंटरव्यू पे कब जा सकते हो.", job_city.getSelectedItem().toString(), city.getSelectedItem().toString()));

                        } else {
                            remarktxt.setText(String.format("You have said that you want to work in %s and you live in %s. When can you go to a job interview?", job_city.getSelectedItem().toString(), city.getSelectedItem().toString()));
                        }

                    }
                }
            }
        }

        // Touching a state spinner arms isSpinnerTouched and installs the city-refresh listener;
        // returning false lets the spinner still open normally. Until that first touch, selections
        // made in code do not replace the city list.
        state.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                isSpinnerTouched = true;
                setStateFunction();
                return false;
            }
        });
        // Same touch arming for the job state; both spinners share the one flag, which the called
        // function clears again.
        job_state.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                isSpinnerTouched = true;
                setJobStateFunction();

                return false;
            }
        });


        // Experience is matched by exact adapter text only, unlike the bilingual lookups around
        // it; no match gives -1.
        int position = experienceAdapter.getPosition(fm.getExperience());
        experience.setSelection(position);

        // Skills are stored as comma-separated names in either language and shown in the UI
        // language: each stored name matching entry j of the English or Hindi list adds entry j in
        // the current configuration's language.
        String s = fm.getSkills();
        ArrayList<String> hindiSkillNames = new ArrayList<String>(Arrays.asList(getStringArraylanguage(R.array.skills, "hi")));
        ArrayList<String> englishSkillNames = new ArrayList<String>(Arrays.asList(getStringArraylanguage(R.array.skills, "en")));

        ArrayList<String> shownSkillNames = new ArrayList<>();
        String[] chosenSkills = s.split(",");
        if (chosenSkills.length > 0) {
            for (int i = 0; i < chosenSkills.length; i++) {
                for (int j = 0; j < englishSkillNames.size(); j++) {
                    if (chosenSkills[i].equalsIgnoreCase(englishSkillNames.get(j)) || chosenSkills[i].equalsIgnoreCase(hindiSkillNames.get(j))) {
                        Configuration config = getResources().getConfiguration();
                        // A configuration language other than hi or en adds nothing, leaving the
                        // skills text empty.
                        if (config.locale.getLanguage().equalsIgnoreCase("hi")) {
                            shownSkillNames.add(hindiSkillNames.get(j));
                        } else if (config.locale.getLanguage().equalsIgnoreCase("en")) {
                            shownSkillNames.add(englishSkillNames.get(j));

                        }
                    }
                }
            }
        }
        // ArrayList.toString gives "[A, B]"; cutting the brackets and replacing ", " with ","
        // yields "A,B", and an empty list gives an empty string.
        String listString = shownSkillNames.toString();
        String commaSeparated = listString.substring(1, listString.length() - 1).replace(", ", ",");

        skills.setText(commaSeparated);
        // Shows a placeholder label; a real file extension replaces it only after the user picks a
        // new image.
        nameofthefile.setText("Image");

        // Each choice is checked against the UI-language, English and Hindi labels, so records
        // saved under either language select the right button; radio buttons are addressed by
        // their child order within the group.
        String gen = fm.getGender();
        if (gen.equalsIgnoreCase(getString(R.string.male)) || gen.equalsIgnoreCase(getResStringLanguage(R.string.male, "en")) || gen.equalsIgnoreCase(getResStringLanguage(R.string.male, "hi"))) {
            RadioButton radioButton = (RadioButton) gender.getChildAt(0);
            radioButton.setChecked(true);
        } else if (gen.equalsIgnoreCase(getString(R.string.female)) || gen.equalsIgnoreCase(getResStringLanguage(R.string.female, "en")) || gen.equalsIgnoreCase(getResStringLanguage(R.string.female, "hi"))) {
            RadioButton radioButton = (RadioButton) gender.getChildAt(1);
            radioButton.setChecked(true);
        } else {
            // Any gender value that equals neither label selects the third child.
            RadioButton radioButton = (RadioButton) gender.getChildAt(2);
            radioButton.setChecked(true);
        }
        String qual = fm.getQualification();
        if (qual.equalsIgnoreCase(getString(R.string.upto_10th)) || qual.equalsIgnoreCase(getResStringLanguage(R.string.upto_10th, "en")) || qual.equalsIgnoreCase(getResStringLanguage(R.string.upto_10th, "hi"))) {
            // Qualification uses view ids on its grid group; an unmatched value leaves the group
            // as it was.
            qualification.check(R.id.uptoten);
        } else if (qual.equalsIgnoreCase(getString(R.string.upto_12th)) || qual.equalsIgnoreCase(getResStringLanguage(R.string.upto_12th, "en")) || qual.equalsIgnoreCase(getResStringLanguage(R.string.upto_12th, "hi"))) {
            qualification.check(R.id.uptotwelve);
        } else if (qual.equalsIgnoreCase(getString(R.string.graduate)) || qual.equalsIgnoreCase(getResStringLanguage(R.string.graduate, "en")) || qual.equalsIgnoreCase(getResStringLanguage(R.string.graduate, "hi"))) {
            qualification.check(R.id.graduate);
        } else if (qual.equalsIgnoreCase(getString(R.string.none)) || qual.equalsIgnoreCase(getResStringLanguage(R.string.none, "en")) || qual.equalsIgnoreCase(getResStringLanguage(R.string.none, "hi"))) {
            qualification.check(R.id.none);
        }

        // Speaking level maps to children 0, 1 and 2 in the order no, basic, fluent; anything else
        // leaves the group untouched.
        String spkengl = fm.getSpeakEnglish();
        if (spkengl.equalsIgnoreCase(getString(R.string.no)) || spkengl.equalsIgnoreCase(getResStringLanguage(R.string.no, "en")) || spkengl.equalsIgnoreCase(getResStringLanguage(R.string.no, "hi"))) {
            RadioButton radioButton = (RadioButton) speakEnglish.getChildAt(0);
            radioButton.setChecked(true);
        } else if (spkengl.equalsIgnoreCase(getString(R.string.basic)) || spkengl.equalsIgnoreCase(getResStringLanguage(R.string.basic, "en")) || spkengl.equalsIgnoreCase(getResStringLanguage(R.string.basic, "hi"))) {
            RadioButton radioButton = (RadioButton) speakEnglish.getChildAt(1);
            radioButton.setChecked(true);
        } else if (spkengl.equalsIgnoreCase(getString(R.string.fluent)) || spkengl.equalsIgnoreCase(getResStringLanguage(R.string.fluent, "en")) || spkengl.equalsIgnoreCase(getResStringLanguage(R.string.fluent, "hi"))) {
            RadioButton radioButton = (RadioButton) speakEnglish.getChildAt(2);
            radioButton.setChecked(true);
        }

        // Anything other than the fresher label counts as experienced, showing the experience
        // section and taking the experienced button's text for fresherString.
        String fnp = fm.getFresherOrExperienced();
        if (fnp.equalsIgnoreCase(getString(R.string.fresher)) || fnp.equalsIgnoreCase(getResStringLanguage(R.string.fresher, "en")) || fnp.equalsIgnoreCase(getResStringLanguage(R.string.fresher, "hi"))) {
            RadioButton radioButton = (RadioButton) experiencedorFresher.getChildAt(0);
            radioButton.setChecked(true);
            linearExperience.setVisibility(View.GONE);
            fresherString = fresherButton.getText().toString().trim();
        } else {
            RadioButton radioButton = (RadioButton) experiencedorFresher.getChildAt(1);
            radioButton.setChecked(true);
            linearExperience.setVisibility(View.VISIBLE);
            fresherString = experienceButton.getText().toString().trim();
        }
        // Travel distance maps to children 0, 1 and 2; with no match none is checked, and
        // uploadImage then saves an empty value while the travel section is visible.
        String tp = fm.getTravelUpto();
        if (tp.equalsIgnoreCase(getString(R.string._10_km)) || tp.equalsIgnoreCase(getResStringLanguage(R.string._10_km, "en")) || tp.equalsIgnoreCase(getResStringLanguage(R.string._10_km, "hi"))) {
            RadioButton radioButton = (RadioButton) travelUpto.getChildAt(0);
            radioButton.setChecked(true);
        } else if (tp.equalsIgnoreCase(getString(R.string._25_km)) || tp.equalsIgnoreCase(getResStringLanguage(R.string._25_km, "en")) || tp.equalsIgnoreCase(getResStringLanguage(R.string._25_km, "hi"))) {
            RadioButton radioButton = (RadioButton) travelUpto.getChildAt(1);
            radioButton.setChecked(true);
        } else if (tp.equalsIgnoreCase(getString(R.string._25_kmplus)) || tp.equalsIgnoreCase(getResStringLanguage(R.string._25_kmplus, "en")) || tp.equalsIgnoreCase(getResStringLanguage(R.string._25_kmplus, "hi"))) {
            RadioButton radioButton = (RadioButton) travelUpto.getChildAt(2);
            radioButton.setChecked(true);
        }
        // Salary bands map to grid ids; with no match the group stays unchecked, and checkFlag
        // fails until the user picks one.
        String exp_salary = fm.getExpectedSalary();
        if (exp_salary.equalsIgnoreCase(getString(R.string.anything)) || exp_salary.equalsIgnoreCase(getResStringLanguage(R.string.anything, "en")) || exp_salary.equalsIgnoreCase(getResStringLanguage(R.string.anything, "hi"))) {
            expSalary.check(R.id.anything);
        } else if (exp_salary.equalsIgnoreCase(getString(R.string._10_to_12_thousand)) || exp_salary.equalsIgnoreCase(getResStringLanguage(R.string._10_to_12_thousand, "en")) || exp_salary.equalsIgnoreCase(getResStringLanguage(R.string._10_to_12_thousand, "hi"))) {
            expSalary.check(R.id._10_12);
        } else if (exp_salary.equalsIgnoreCase(getString(R.string._12_to_14_thousand)) || exp_salary.equalsIgnoreCase(getResStringLanguage(R.string._12_to_14_thousand, "en")) || exp_salary.equalsIgnoreCase(getResStringLanguage(R.string._12_to_14_thousand, "hi"))) {
            expSalary.check(R.id._12_14);
        } else if (exp_salary.equalsIgnoreCase(getString(R.string._14_to_16_thousand)) || exp_salary.equalsIgnoreCase(getResStringLanguage(R.string._14_to_16_thousand, "en")) || exp_salary.equalsIgnoreCase(getResStringLanguage(R.string._14_to_16_thousand, "hi"))) {
            expSalary.check(R.id._14_16);
        } else if (exp_salary.equalsIgnoreCase(getString(R.string._16_to_18_thousand)) || exp_salary.equalsIgnoreCase(getResStringLanguage(R.string._16_to_18_thousand, "en")) || exp_salary.equalsIgnoreCase(getResStringLanguage(R.string._16_to_18_thousand, "hi"))) {
            expSalary.check(R.id._16_18);
        } else if (exp_salary.equalsIgnoreCase(getString(R.string.more_than_20_thousand)) || exp_salary.equalsIgnoreCase(getResStringLanguage(R.string.more_than_20_thousand, "en")) || exp_salary.equalsIgnoreCase(getResStringLanguage(R.string.more_than_20_thousand, "hi"))) {
            expSalary.check(R.id._morethan20);
        }

        setSkillss();
    }

    /**
     * Rebuilds the skill sections from the skills text: all sections are hidden and travel shown,
     * then each skill named in any language is flagged and its section revealed, with truck and
     * car driving hiding travel. It then ticks boxes and radio buttons from fm's additional text.
     * Called from setDetails and after the picker closes, so fm must be loaded.
     */
    private void setSkillss() {
        deliveryboylinear.setVisibility(View.GONE);
        truckDriverLinear.setVisibility(View.GONE);
        otherslinear.setVisibility(View.GONE);
        whichcar.setVisibility(View.GONE);
        carDriverLinear.setVisibility(View.GONE);
        cookLinear.setVisibility(View.GONE);
        jobremarks.setVisibility(View.GONE);
        travelinear.setVisibility(View.VISIBLE);
        String[] myOptions = getResources().getStringArray(R.array.skills);
        String[] hindiSkillNames = getStringArraylanguage(R.array.skills, "hi");
        String[] englishSkillNames = getStringArraylanguage(R.array.skills, "en");


        // The list is created only when empty, so flags already set by the picker survive; this
        // pass only adds flags and never clears one.
        if (skillClasses.isEmpty()) {
            for (int i = 0; i < myOptions.length; i++) {
                SkillClass skillClass = new SkillClass(myOptions[i]);
                skillClasses.add(skillClass);
            }
        }
        String s = skills.getText().toString().trim();
        String[] chosenSkills = s.split(",");
        for (int i = 0; i < chosenSkills.length; i++) {
            for (int j = 0; j < skillClasses.size(); j++) {
                // A name counts if it equals the current-locale name or entry j of the Hindi or
                // English skills array, so all three arrays must share one order.
                if (chosenSkills[i].equalsIgnoreCase(skillClasses.get(j).getName()) || chosenSkills[i].equalsIgnoreCase(hindiSkillNames[j]) || chosenSkills[i].equalsIgnoreCase(englishSkillNames[j])) {
                    if (j == 0) {
                        deliveryboylinear.setVisibility(View.VISIBLE);
                        skillClasses.get(0).setIsselected(true);
                    }
                    if (j == 1) {
                        truckDriverLinear.setVisibility(View.VISIBLE);
                        skillClasses.get(1).setIsselected(true);
                        // Truck drivers get no travel-distance question; uploadImage then stores
                        // an empty travelUpto.
                        travelinear.setVisibility(View.GONE);

                    }
                    // Car drivers see both the car section and the car-type block, and also lose
                    // the travel question.
                    if (j == 2) {
                        carDriverLinear.setVisibility(View.VISIBLE);
                        whichcar.setVisibility(View.VISIBLE);
                        skillClasses.get(2).setIsselected(true);
                        travelinear.setVisibility(View.GONE);

                    }
                    if (j == 3) {
                        cookLinear.setVisibility(View.VISIBLE);
                        skillClasses.get(3).setIsselected(true);

                    }
                    if (j == 6) {
                        otherslinear.setVisibility(View.VISIBLE);
                        skillClasses.get(6).setIsselected(true);

                    }
                    skillClasses.get(j).setIsselected(true);
                }


            }
        }

        // The additional field is one comma-separated list mixing every group's answers with no
        // group marker. Each loop below scans all of it and acts only on tokens equal, in any of
        // three languages, to its own labels; other tokens are ignored.
        String[] carTypes = fm.getAdditional().split(",");
        for (int i = 0; i < carTypes.length; i++) {
            if (carTypes[i].equalsIgnoreCase(getString(R.string.hatchback)) || carTypes[i].equalsIgnoreCase(getResStringLanguage(R.string.hatchback, "hi")) || carTypes[i].equalsIgnoreCase(getResStringLanguage(R.string.hatchback, "en"))) {
                // setChecked fires onCheckedChanged only when the state actually changes, so each
                // stored label enters its list once even if this method runs again.
                hatchback.setChecked(true);
            }
            if (carTypes[i].equalsIgnoreCase(getString(R.string.sedan)) || carTypes[i].equalsIgnoreCase(getResStringLanguage(R.string.sedan, "en")) || carTypes[i].equalsIgnoreCase(getResStringLanguage(R.string.sedan, "hi"))) {
                sedan.setChecked(true);

            }
            if (carTypes[i].equalsIgnoreCase(getString(R.string.suv)) || carTypes[i].equalsIgnoreCase(getResStringLanguage(R.string.suv, "en")) || carTypes[i].equalsIgnoreCase(getResStringLanguage(R.string.suv, "hi"))) {
                SUV.setChecked(true);

            }

        }

        // Each truck resource label is paired with the box set on the line after its test, and the
        // resource names differ from the view names, so edit each pair together.
        String[] truckTypes = fm.getAdditional().split(",");
        for (int i = 0; i < truckTypes.length; i++) {
            if (truckTypes[i].equalsIgnoreCase(getString(R.string.lcv)) || truckTypes[i].equalsIgnoreCase(getResStringLanguage(R.string.lcv, "hi")) || truckTypes[i].equalsIgnoreCase(getResStringLanguage(R.string.lcv, "en"))) {
                lcv.setChecked(true);
            }
            if (truckTypes[i].equalsIgnoreCase(getString(R.string._19_ft)) || truckTypes[i].equalsIgnoreCase(getResStringLanguage(R.string._19_ft, "hi")) || truckTypes[i].equalsIgnoreCase(getResStringLanguage(R.string._19_ft, "en"))) {
                _22ft.setChecked(true);
            }
            if (truckTypes[i].equalsIgnoreCase(getString(R.string._32_ft)) || truckTypes[i].equalsIgnoreCase(getResStringLanguage(R.string._32_ft, "hi")) || truckTypes[i].equalsIgnoreCase(getResStringLanguage(R.string._32_ft, "en"))) {
                _32ft.setChecked(true);
            }
            if (truckTypes[i].equalsIgnoreCase(getString(R.string._14_ft)) || truckTypes[i].equalsIgnoreCase(getResStringLanguage(R.string._14_ft, "hi")) || truckTypes[i].equalsIgnoreCase(getResStringLanguage(R.string._14_ft, "en"))) {
                container.setChecked(true);
            }
            if (truckTypes[i].equalsIgnoreCase(getString(R.string.trailor)) || truckTypes[i].equalsIgnoreCase(getResStringLanguage(R.string.trailor, "hi")) || truckTypes[i].equalsIgnoreCase(getResStringLanguage(R.string.trailor, "en"))) {
                trailor.setChecked(true);

            }
            if (truckTypes[i].equalsIgnoreCase(getString(R.string._17_ft)) || truckTypes[i].equalsIgnoreCase(getResStringLanguage(R.string._17_ft, "hi")) || truckTypes[i].equalsIgnoreCase(getResStringLanguage(R.string._17_ft, "en"))) {
                dumper.setChecked(true);
            }
        }

        // Other-job labels tick their boxes, which in turn refill ohterslist through
        // onCheckedChanged.
        String[] otherJobs = fm.getAdditional().split(",");
        for (int i = 0; i < otherJobs.length; i++) {
            if (otherJobs[i].equalsIgnoreCase(getString(R.string.cook)) || otherJobs[i].equalsIgnoreCase(getResStringLanguage(R.string.cook, "hi")) || otherJobs[i].equalsIgnoreCase(getResStringLanguage(R.string.cook, "en"))) {
                cookcb.setChecked(true);
            }
            if (otherJobs[i].equalsIgnoreCase(getString(R.string.officeboy)) || otherJobs[i].equalsIgnoreCase(getResStringLanguage(R.string.officeboy, "hi")) || otherJobs[i].equalsIgnoreCase(getResStringLanguage(R.string.officeboy, "en"))) {
                officeboycb.setChecked(true);
            }
            if (otherJobs[i].equalsIgnoreCase(getString(R.string.labour)) || otherJobs[i].equalsIgnoreCase(getResStringLanguage(R.string.labour, "hi")) || otherJobs[i].equalsIgnoreCase(getResStringLanguage(R.string.labour, "en"))) {
                labourcb.setChecked(true);
            }
            if (otherJobs[i].equalsIgnoreCase(getString(R.string.plumber)) || otherJobs[i].equalsIgnoreCase(getResStringLanguage(R.string.plumber, "hi")) || otherJobs[i].equalsIgnoreCase(getResStringLanguage(R.string.plumber, "en"))) {
                plumbercb.setChecked(true);
            }
            if (otherJobs[i].equalsIgnoreCase(getString(R.string.electrician)) || otherJobs[i].equalsIgnoreCase(getResStringLanguage(R.string.electrician, "hi")) || otherJobs[i].equalsIgnoreCase(getResStringLanguage(R.string.electrician, "en"))) {
                electriciancb.setChecked(true);
            }
            if (otherJobs[i].equalsIgnoreCase(getString(R.string.factory)) || otherJobs[i].equalsIgnoreCase(getResStringLanguage(R.string.factory, "hi")) || otherJobs[i].equalsIgnoreCase(getResStringLanguage(R.string.factory, "en"))) {
                factorycb.setChecked(true);
            }
            if (otherJobs[i].equalsIgnoreCase(getString(R.string.tailor)) || otherJobs[i].equalsIgnoreCase(getResStringLanguage(R.string.tailor, "hi")) || otherJobs[i].equalsIgnoreCase(getResStringLanguage(R.string.tailor, "en"))) {
                tailorcb.setChecked(true);

            }
            if (otherJobs[i].equalsIgnoreCase(getString(R.string.dogwalker)) || otherJobs[i].equalsIgnoreCase(getResStringLanguage(R.string.dogwalker, "hi")) || otherJobs[i].equalsIgnoreCase(getResStringLanguage(R.string.dogwalker, "en"))) {
                dogwalkercb.setChecked(true);

            }
        }

        // Gear and non-veg answers are radio groups, so a later matching token overrides an
        // earlier one.
        String[] gearTypes = fm.getAdditional().split(",");
        for (int i = 0; i < gearTypes.length; i++) {
            if (gearTypes[i].equalsIgnoreCase(getString(R.string.automatic_gear)) || gearTypes[i].equalsIgnoreCase(getResStringLanguage(R.string.automatic_gear, "hi")) || gearTypes[i].equalsIgnoreCase(getResStringLanguage(R.string.automatic_gear, "en"))) {
                RadioButton radioButton = (RadioButton) whichCargroup.getChildAt(0);
                radioButton.setChecked(true);
            } else if (gearTypes[i].equalsIgnoreCase(getString(R.string.manual)) || gearTypes[i].equalsIgnoreCase(getResStringLanguage(R.string.manual, "hi")) || gearTypes[i].equalsIgnoreCase(getResStringLanguage(R.string.manual, "en"))) {
                RadioButton radioButton = (RadioButton) whichCargroup.getChildAt(1);
                radioButton.setChecked(true);

            }
        }

        // Any token equal to the yes or no label, in any of the three languages, selects this
        // group's first or second child.
        String[] nonvegAnswers = fm.getAdditional().split(",");
        for (int i = 0; i < nonvegAnswers.length; i++) {
            if (nonvegAnswers[i].equalsIgnoreCase(getString(R.string.yes)) || nonvegAnswers[i].equalsIgnoreCase(getResStringLanguage(R.string.yes, "hi")) || nonvegAnswers[i].equalsIgnoreCase(getResStringLanguage(R.string.yes, "en"))) {
                RadioButton radioButton = (RadioButton) cookNonveg.getChildAt(0);
                radioButton.setChecked(true);
            } else if (nonvegAnswers[i].equalsIgnoreCase(getString(R.string.no)) || nonvegAnswers[i].equalsIgnoreCase(getResStringLanguage(R.string.no, "en")) || nonvegAnswers[i].equalsIgnoreCase(getResStringLanguage(R.string.no, "hi"))) {
                RadioButton radioButton = (RadioButton) cookNonveg.getChildAt(1);
                radioButton.setChecked(true);

            }
        }

    }

    /**
     * Loads the city list for state index pos (1 to 13 in spinner order) with its topic list and
     * its Hindi and English names, selects fm's city in it and attaches the listeners that show or
     * hide the interview-date prompt. For 0 or any other index it calls setStateFunction, keeps
     * the current city adapter and searches state names instead.
     */
    private void setCity(final int pos) {
        String[] hindiNames = getStringArraylanguage(R.array.statename, "hi");
        String[] englishNames = getStringArraylanguage(R.array.statename, "en");

        if (pos == 0) {
            setStateFunction();
        } else if (pos == 1) {
            // Each branch must set the adapter, the topic list and both name arrays from the same
            // state, since uploadImage and the lookup below index them by one shared position.
            cityAdapter = ArrayAdapter.createFromResource(this, R.array.delhicity, R.layout.spinneritem);
            myOptions = Arrays.asList(getResources().getStringArray(R.array.delhicityID));
            hindiNames = getStringArraylanguage(R.array.delhicity, "hi");
            englishNames = getStringArraylanguage(R.array.delhicity, "en");
        } else if (pos == 2) {
            cityAdapter = ArrayAdapter.createFromResource(this, R.array.upcity, R.layout.spinneritem);
            myOptions = Arrays.asList(getResources().getStringArray(R.array.upcityID));
            hindiNames = getStringArraylanguage(R.array.upcity, "hi");
            englishNames = getStringArraylanguage(R.array.upcity, "en");
        } else if (pos == 3) {
            cityAdapter = ArrayAdapter.createFromResource(this, R.array.haryanacity, R.layout.spinneritem);
            myOptions = Arrays.asList(getResources().getStringArray(R.array.haryanacityID));
            hindiNames = getStringArraylanguage(R.array.haryanacity, "hi");
            englishNames = getStringArraylanguage(R.array.haryanacity, "en");
        } else if (pos == 4) {
            cityAdapter = ArrayAdapter.createFromResource(this, R.array.biharcity, R.layout.spinneritem);
            myOptions = Arrays.asList(getResources().getStringArray(R.array.biharcityID));
            hindiNames = getStringArraylanguage(R.array.biharcity, "hi");
            englishNames = getStringArraylanguage(R.array.biharcity, "en");
        } else if (pos == 5) {
            cityAdapter = ArrayAdapter.createFromResource(this, R.array.mpcity, R.layout.spinneritem);
            myOptions = Arrays.asList(getResources().getStringArray(R.array.mpcityID));
            hindiNames = getStringArraylanguage(R.array.mpcity, "hi");
            englishNames = getStringArraylanguage(R.array.mpcity, "en");
        } else if (pos == 6) {
            cityAdapter = ArrayAdapter.createFromResource(this, R.array.maharashtracity, R.layout.spinneritem);
            myOptions = Arrays.asList(getResources().getStringArray(R.array.maharashtracityID));
            hindiNames = getStringArraylanguage(R.array.maharashtracity, "hi");
            englishNames = getStringArraylanguage(R.array.maharashtracity, "en");
        } else if (pos == 7) {
            cityAdapter = ArrayAdapter.createFromResource(this, R.array.chattisgarhcity, R.layout.spinneritem);
            myOptions = Arrays.asList(getResources().getStringArray(R.array.chattisgarhcityID));
            hindiNames = getStringArraylanguage(R.array.chattisgarhcity, "hi");
            englishNames = getStringArraylanguage(R.array.chattisgarhcity, "en");
        } else if (pos == 8) {
            cityAdapter = ArrayAdapter.createFromResource(this, R.array.jharkhandcity, R.layout.spinneritem);
            myOptions = Arrays.asList(getResources().getStringArray(R.array.jharkhandcityID));
            hindiNames = getStringArraylanguage(R.array.jharkhandcity, "hi");
            englishNames = getStringArraylanguage(R.array.jharkhandcity, "en");
        } else if (pos == 9) {
            cityAdapter = ArrayAdapter.createFromResource(this, R.array.gujaratcity, R.layout.spinneritem);
            myOptions = Arrays.asList(getResources().getStringArray(R.array.gujaratcityID));
            hindiNames = getStringArraylanguage(R.array.gujaratcity, "hi");
            englishNames = getStringArraylanguage(R.array.gujaratcity, "en");
        } else if (pos == 10) {
            cityAdapter = ArrayAdapter.createFromResource(this, R.array.rajasthancity, R.layout.spinneritem);
            myOptions = Arrays.asList(getResources().getStringArray(R.array.rajasthancityID));
            hindiNames = getStringArraylanguage(R.array.rajasthancity, "hi");
            englishNames = getStringArraylanguage(R.array.rajasthancity, "en");
        } else if (pos == 11) {
            cityAdapter = ArrayAdapter.createFromResource(this, R.array.punjabcity, R.layout.spinneritem);
            myOptions = Arrays.asList(getResources().getStringArray(R.array.punjabcityID));
            hindiNames = getStringArraylanguage(R.array.punjabcity, "hi");
            englishNames = getStringArraylanguage(R.array.punjabcity, "en");
        } else if (pos == 12) {
            cityAdapter = ArrayAdapter.createFromResource(this, R.array.westbengalcity, R.layout.spinneritem);
            myOptions = Arrays.asList(getResources().getStringArray(R.array.westbengalcityID));
            hindiNames = getStringArraylanguage(R.array.westbengalcity, "hi");
            englishNames = getStringArraylanguage(R.array.westbengalcity, "en");
        } else if (pos == 13) {
            cityAdapter = ArrayAdapter.createFromResource(this, R.array.othercity, R.layout.spinneritem);
            // The last state position uses the othercity names themselves as topic ids.
            myOptions = Arrays.asList(getResources().getStringArray(R.array.othercity));
            hindiNames = getStringArraylanguage(R.array.othercity, "hi");
            englishNames = getStringArraylanguage(R.array.othercity, "en");
        } else {
            setStateFunction();
        }
        // The adapter is reattached even when unchanged, which resets the city spinner before the
        // stored city is selected below.
        cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); // Drop down layout style - list view with radio button
        city.setAdapter(cityAdapter);

        // Both branches try the English label first; only the Hindi branch falls back to the Hindi
        // one. In Hindi mode the adapter holds Hindi labels, so the English lookup gives -1 and
        // the fallback finds the Hindi entry.
        int posa = -1;
        if (new SharedPrefClass(this).getLang().equalsIgnoreCase("hi")) {
            for (int i = 0; i < hindiNames.length; i++) {
                String hindiName = hindiNames[i];
                if (hindiName.equalsIgnoreCase(fm.getCity()) || englishNames[i].equalsIgnoreCase(fm.getCity())) {
                    posa = cityAdapter.getPosition(englishNames[i]);
                    if (posa == -1) {
                        posa = cityAdapter.getPosition(hindiNames[i]);
                    }
                }

            }

        } else {
            for (int i = 0; i < englishNames.length; i++) {
                String englishName = englishNames[i];
                if (englishName.equalsIgnoreCase(fm.getCity()) || hindiNames[i].equalsIgnoreCase(fm.getCity())) {
                    posa = cityAdapter.getPosition(englishNames[i]);
                    if (posa == -1) {
                        posa = cityAdapter.getPosition(englishNames[i]);
                    }
                }

            }

        }
        // With no match posa is still -1 when passed to setSelection.
        city.setSelection(posa);

        // Position 0 of a city list is its placeholder, so selecting it hides the prompt.
        // Otherwise the prompt appears only when the home and job cities differ as text, ignoring
        // case. Equal cities also clear placeremarks, so no stale date is saved.
        job_city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (job_city.getSelectedItemPosition() != 0) {
                    String cityjobpostedby = city.getSelectedItem().toString().trim();
                    String jobcity = job_city.getSelectedItem().toString().trim();
                    String statejobpostedby = state.getSelectedItem().toString().trim();
                    String statejobcity = job_state.getSelectedItem().toString().trim();

                    if (cityjobpostedby.equalsIgnoreCase(jobcity)) {
                        placeremarks.setVisibility(View.GONE);
                        remarktxt.setVisibility(View.GONE);
                        placeremarks.setText("");
                    } else {
                        placeremarks.setVisibility(View.VISIBLE);
                        remarktxt.setVisibility(View.VISIBLE);
                        if (new SharedPrefClass(EditResume.this).getLang().equalsIgnoreCase("hi")) {
                            remarktxt.setText(String.format("आप %s में नौकरी करना चाहते  हो और आप %s में रहते हो. आप नौकरी के इंटरव्यू पे कब जा सकते हो.", jobcity, cityjobpostedby));

                        } else {
                            remarktxt.setText(String.format("You have said that you want to work in %s and you live in %s. When can you go to a job interview?", jobcity, cityjobpostedby));

                        }

                    }
                } else {
                    placeremarks.setVisibility(View.GONE);
                    remarktxt.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Mirror of the job-city listener for the home city, so changing either spinner
        // re-evaluates the same prompt.
        city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (city.getSelectedItemPosition() != 0) {
                    String cityjobpostedby = city.getSelectedItem().toString().trim();
                    String jobcity = job_city.getSelectedItem().toString().trim();
                    String statejobpostedby = state.getSelectedItem().toString().trim();
                    String statejobcity = job_state.getSelectedItem().toString().trim();

                    if (cityjobpostedby.equalsIgnoreCase(jobcity)) {
                        placeremarks.setVisibility(View.GONE);
                        remarktxt.setVisibility(View.GONE);
                        placeremarks.setText("");
                    } else {
                        placeremarks.setVisibility(View.VISIBLE);
                        remarktxt.setVisibility(View.VISIBLE);
                        if (new SharedPrefClass(EditResume.this).getLang().equalsIgnoreCase("hi")) {
                            remarktxt.setText(String.format("आप %s में नौकरी करना चाहते  हो और आप %s में रहते हो. आप नौकरी के इंटरव्यू पे कब जा सकते हो.", jobcity, cityjobpostedby));

                        } else {
                            remarktxt.setText(String.format("You have said that you want to work in %s and you live in %s. When can you go to a job interview?", jobcity, cityjobpostedby));

                        }

                    }

                } else {
                    placeremarks.setVisibility(View.GONE);
                    remarktxt.setVisibility(View.GONE);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Same state-to-city mapping as setCity, for the job city and without a topic list, then
     * selects fm's job city. For 0 or an unknown index it calls setStateFunction and keeps the
     * current job-city adapter.
     */
    private void setJobcity(final int pos) {
        String[] hindiNames = getStringArraylanguage(R.array.statename, "hi");
        String[] englishNames = getStringArraylanguage(R.array.statename, "en");

        if (pos == 0) {
            setStateFunction();
        } else if (pos == 1) {
            jobcityAdapter = ArrayAdapter.createFromResource(this, R.array.delhicity, R.layout.spinneritem);
            hindiNames = getStringArraylanguage(R.array.delhicity, "hi");
            englishNames = getStringArraylanguage(R.array.delhicity, "en");
        } else if (pos == 2) {
            jobcityAdapter = ArrayAdapter.createFromResource(this, R.array.upcity, R.layout.spinneritem);
            hindiNames = getStringArraylanguage(R.array.upcity, "hi");
            englishNames = getStringArraylanguage(R.array.upcity, "en");
        } else if (pos == 3) {
            jobcityAdapter = ArrayAdapter.createFromResource(this, R.array.haryanacity, R.layout.spinneritem);
            hindiNames = getStringArraylanguage(R.array.haryanacity, "hi");
            englishNames = getStringArraylanguage(R.array.haryanacity, "en");
        } else if (pos == 4) {
            jobcityAdapter = ArrayAdapter.createFromResource(this, R.array.biharcity, R.layout.spinneritem);
            hindiNames = getStringArraylanguage(R.array.biharcity, "hi");
            englishNames = getStringArraylanguage(R.array.biharcity, "en");
        } else if (pos == 5) {
            jobcityAdapter = ArrayAdapter.createFromResource(this, R.array.mpcity, R.layout.spinneritem);
            hindiNames = getStringArraylanguage(R.array.mpcity, "hi");
            englishNames = getStringArraylanguage(R.array.mpcity, "en");
        } else if (pos == 6) {
            jobcityAdapter = ArrayAdapter.createFromResource(this, R.array.maharashtracity, R.layout.spinneritem);
            hindiNames = getStringArraylanguage(R.array.maharashtracity, "hi");
            englishNames = getStringArraylanguage(R.array.maharashtracity, "en");
        } else if (pos == 7) {
            jobcityAdapter = ArrayAdapter.createFromResource(this, R.array.chattisgarhcity, R.layout.spinneritem);
            hindiNames = getStringArraylanguage(R.array.chattisgarhcity, "hi");
            englishNames = getStringArraylanguage(R.array.chattisgarhcity, "en");
        } else if (pos == 8) {
            jobcityAdapter = ArrayAdapter.createFromResource(this, R.array.jharkhandcity, R.layout.spinneritem);
            hindiNames = getStringArraylanguage(R.array.jharkhandcity, "hi");
            englishNames = getStringArraylanguage(R.array.jharkhandcity, "en");
        } else if (pos == 9) {
            jobcityAdapter = ArrayAdapter.createFromResource(this, R.array.gujaratcity, R.layout.spinneritem);
            hindiNames = getStringArraylanguage(R.array.gujaratcity, "hi");
            englishNames = getStringArraylanguage(R.array.gujaratcity, "en");
        } else if (pos == 10) {
            jobcityAdapter = ArrayAdapter.createFromResource(this, R.array.rajasthancity, R.layout.spinneritem);
            hindiNames = getStringArraylanguage(R.array.rajasthancity, "hi");
            englishNames = getStringArraylanguage(R.array.rajasthancity, "en");
        } else if (pos == 11) {
            jobcityAdapter = ArrayAdapter.createFromResource(this, R.array.punjabcity, R.layout.spinneritem);
            hindiNames = getStringArraylanguage(R.array.punjabcity, "hi");
            englishNames = getStringArraylanguage(R.array.punjabcity, "en");
        } else if (pos == 12) {
            jobcityAdapter = ArrayAdapter.createFromResource(this, R.array.westbengalcity, R.layout.spinneritem);
            hindiNames = getStringArraylanguage(R.array.westbengalcity, "hi");
            englishNames = getStringArraylanguage(R.array.westbengalcity, "en");
        } else if (pos == 13) {
            jobcityAdapter = ArrayAdapter.createFromResource(this, R.array.othercity, R.layout.spinneritem);
            hindiNames = getStringArraylanguage(R.array.othercity, "hi");
            englishNames = getStringArraylanguage(R.array.othercity, "en");
        } else {
            setStateFunction();
        }
        jobcityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); // Drop down layout style - list view with radio button
        job_city.setAdapter(jobcityAdapter);

        // Each branch looks the label up in the UI language only; posb ends as the position for
        // the last matching index, or -1.
        int posb = -1;
        if (new SharedPrefClass(this).getLang().equalsIgnoreCase("hi")) {
            for (int i = 0; i < hindiNames.length; i++) {
                String hindiName = hindiNames[i];
                if (hindiName.equalsIgnoreCase(fm.getJobCity()) || englishNames[i].equalsIgnoreCase(fm.getJobCity())) {
                    if (posb == -1) {
                        posb = jobcityAdapter.getPosition(hindiNames[i]);
                    } else {
                        posb = jobcityAdapter.getPosition(hindiNames[i]);
                    }
                }
            }
        } else {
            for (int i = 0; i < englishNames.length; i++) {
                String englishName = englishNames[i];
                if (englishName.equalsIgnoreCase(fm.getJobCity()) || hindiNames[i].equalsIgnoreCase(fm.getJobCity())) {
                    if (posb == -1) {
                        posb = jobcityAdapter.getPosition(englishNames[i]);
                    } else {
                        posb = jobcityAdapter.getPosition(englishNames[i]);
                    }
                }
            }
        }
        // Leaving setSelection with -1 when the stored job city is not in the loaded list.
        job_city.setSelection(posb);

    }

    /**
     * Installs the home-state listener only after a touch armed isSpinnerTouched, and disarms it,
     * so the calls from setCity for an unknown state return at once. Once installed, each state
     * pick swaps in that state's city list and topic ids, and each install replaces the previous
     * listener.
     */
    public void setStateFunction() {
        if (isSpinnerTouched) {
            isSpinnerTouched = false;
        } else {
            return;
        }

        state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the placeholder; it keeps the current list but still reattaches it
                // below.
                if (position != 0) {
                    if (position == 1) {
                        cityAdapter = ArrayAdapter.createFromResource(EditResume.this, R.array.delhicity, R.layout.spinneritem);
                        myOptions = Arrays.asList(getResources().getStringArray(R.array.delhicityID));
                    } else if (position == 2) {
                        cityAdapter = ArrayAdapter.createFromResource(EditResume.this, R.array.upcity, R.layout.spinneritem);
                        myOptions = Arrays.asList(getResources().getStringArray(R.array.upcityID));
                    } else if (position == 3) {
                        cityAdapter = ArrayAdapter.createFromResource(EditResume.this, R.array.haryanacity, R.layout.spinneritem);
                        myOptions = Arrays.asList(getResources().getStringArray(R.array.haryanacityID));
                    } else if (position == 4) {
                        cityAdapter = ArrayAdapter.createFromResource(EditResume.this, R.array.biharcity, R.layout.spinneritem);
                        myOptions = Arrays.asList(getResources().getStringArray(R.array.biharcityID));
                    } else if (position == 5) {
                        cityAdapter = ArrayAdapter.createFromResource(EditResume.this, R.array.mpcity, R.layout.spinneritem);
                        myOptions = Arrays.asList(getResources().getStringArray(R.array.mpcityID));
                    } else if (position == 6) {
                        cityAdapter = ArrayAdapter.createFromResource(EditResume.this, R.array.maharashtracity, R.layout.spinneritem);
                        myOptions = Arrays.asList(getResources().getStringArray(R.array.maharashtracityID));
                    } else if (position == 7) {
                        cityAdapter = ArrayAdapter.createFromResource(EditResume.this, R.array.chattisgarhcity, R.layout.spinneritem);
                        myOptions = Arrays.asList(getResources().getStringArray(R.array.chattisgarhcityID));
                    } else if (position == 8) {
                        cityAdapter = ArrayAdapter.createFromResource(EditResume.this, R.array.jharkhandcity, R.layout.spinneritem);
                        myOptions = Arrays.asList(getResources().getStringArray(R.array.jharkhandcityID));
                    } else if (position == 9) {
                        cityAdapter = ArrayAdapter.createFromResource(EditResume.this, R.array.gujaratcity, R.layout.spinneritem);
                        myOptions = Arrays.asList(getResources().getStringArray(R.array.gujaratcityID));
                    } else if (position == 10) {
                        cityAdapter = ArrayAdapter.createFromResource(EditResume.this, R.array.rajasthancity, R.layout.spinneritem);
                        myOptions = Arrays.asList(getResources().getStringArray(R.array.rajasthancityID));
                    } else if (position == 11) {
                        cityAdapter = ArrayAdapter.createFromResource(EditResume.this, R.array.punjabcity, R.layout.spinneritem);
                        myOptions = Arrays.asList(getResources().getStringArray(R.array.punjabcityID));
                    } else if (position == 12) {
                        cityAdapter = ArrayAdapter.createFromResource(EditResume.this, R.array.westbengalcity, R.layout.spinneritem);
                        myOptions = Arrays.asList(getResources().getStringArray(R.array.westbengalcityID));
                    } else if (position == 13) {
                        cityAdapter = ArrayAdapter.createFromResource(EditResume.this, R.array.othercity, R.layout.spinneritem);
                        myOptions = Arrays.asList(getResources().getStringArray(R.array.othercity));
                    }
                }
                // Attaching an adapter replaces the city list, so any earlier city choice is lost
                // and must be picked again.
                cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); // Drop down layout style - list view with radio button
                city.setAdapter(cityAdapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * Job-state counterpart of setStateFunction. It shares isSpinnerTouched and swaps only the
     * job-city adapter, with no topic list, since uploadImage takes the city topic from the home
     * city alone.
     */
    public void setJobStateFunction() {
        if (isSpinnerTouched) {
            isSpinnerTouched = false;
        } else {
            return;
        }

        job_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    if (position == 1) {
                        jobcityAdapter = ArrayAdapter.createFromResource(EditResume.this, R.array.delhicity, R.layout.spinneritem);
                    } else if (position == 2) {
                        jobcityAdapter = ArrayAdapter.createFromResource(EditResume.this, R.array.upcity, R.layout.spinneritem);
                    } else if (position == 3) {
                        jobcityAdapter = ArrayAdapter.createFromResource(EditResume.this, R.array.haryanacity, R.layout.spinneritem);
                    } else if (position == 4) {
                        jobcityAdapter = ArrayAdapter.createFromResource(EditResume.this, R.array.biharcity, R.layout.spinneritem);
                    } else if (position == 5) {
                        jobcityAdapter = ArrayAdapter.createFromResource(EditResume.this, R.array.mpcity, R.layout.spinneritem);
                    } else if (position == 6) {
                        jobcityAdapter = ArrayAdapter.createFromResource(EditResume.this, R.array.maharashtracity, R.layout.spinneritem);
                    } else if (position == 7) {
                        jobcityAdapter = ArrayAdapter.createFromResource(EditResume.this, R.array.chattisgarhcity, R.layout.spinneritem);
                    } else if (position == 8) {
                        jobcityAdapter = ArrayAdapter.createFromResource(EditResume.this, R.array.jharkhandcity, R.layout.spinneritem);
                    } else if (position == 9) {
                        jobcityAdapter = ArrayAdapter.createFromResource(EditResume.this, R.array.gujaratcity, R.layout.spinneritem);
                    } else if (position == 10) {
                        jobcityAdapter = ArrayAdapter.createFromResource(EditResume.this, R.array.rajasthancity, R.layout.spinneritem);
                    } else if (position == 11) {
                        jobcityAdapter = ArrayAdapter.createFromResource(EditResume.this, R.array.punjabcity, R.layout.spinneritem);
                    } else if (position == 12) {
                        jobcityAdapter = ArrayAdapter.createFromResource(EditResume.this, R.array.westbengalcity, R.layout.spinneritem);
                    } else if (position == 13) {
                        jobcityAdapter = ArrayAdapter.createFromResource(EditResume.this, R.array.othercity, R.layout.spinneritem);
                    }
                }
                jobcityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); // Drop down layout style - list view with radio button
                job_city.setAdapter(jobcityAdapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * Asks the content resolver for the URI's MIME type and maps it to an extension such as jpg;
     * the result is null when no type is known.
     */
    private String getFileExtension(Uri uri) {
        ContentResolver cR = getContentResolver();
        MimeTypeMap mime = MimeTypeMap.getSingleton();
        return mime.getExtensionFromMimeType(cR.getType(uri));
    }

    /**
     * Image results arrive either as a picked content URI or, from the camera, with no data, in
     * which case the fixed capture file is used. Video accepts only a data URI. Each success
     * stores the URI and shows an extension.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 is also the code enableLoc passes to the location-settings dialog, so an
        // accepted settings result arrives in this branch too.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK) {
            if (data != null && data.getData() != null) {
                mImageUri = data.getData();
                if (mImageUri != null) {
                    nameofthefile.setText(getFileExtension(mImageUri));
                }
            } else {
                // Must match the path startDialog handed to the camera; Uri.fromFile gives a file
                // URI, so "jpg" is shown directly rather than asking the resolver.
                File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                File f = new File(storageDir.getPath() + "/Imgfile.jpg");
                mImageUri = Uri.fromFile(f);
                if (mImageUri != null) {
                    nameofthefile.setText("jpg");
                }
            }

        }
        if (requestCode == PICK_VIDEO_REQUEST && resultCode == RESULT_OK) {
            if (data != null && data.getData() != null) {
                mVideoUri = data.getData();
                if (mVideoUri != null) {
                    videofile.setText(getFileExtension(mVideoUri));
                }
            }
        }
    }

    /**
     * Returns false when gender, qualification or spoken English has nothing checked; otherwise it
     * resolves the four checked buttons. Salary is looked up even when unchecked, giving null, and
     * checkFlag checks it again.
     */
    public boolean whichRadioButton() {
        int gender_selected = gender.getCheckedRadioButtonId();
        int qualification_selected = qualification.getCheckedRadioButtonId();
        int speak_english_selected = speakEnglish.getCheckedRadioButtonId();
        int salary_selected = expSalary.getCheckedRadioButtonId();
        if (gender_selected == -1 || qualification_selected == -1 || speak_english_selected == -1) {
            return false;
        } else {
            gend = findViewById(gender_selected);
            qual = findViewById(qualification_selected);
            speak = findViewById(speak_english_selected);
            salary = findViewById(salary_selected);
        }
        return true;
    }

    /**
     * Validates in order: required text fields, the three required radio groups, address, state
     * and city not left on their placeholders, then checkFlag. The first failure shows a toast and
     * stops; only a full pass reaches uploadImage.
     */
    private void checkValidation() {
        // A fresh record for each attempt, so fields from an earlier failed submit do not carry
        // over.
        formModel = new FormModel();
        if (TextUtils.isEmpty(fullname.getText()) || TextUtils.isEmpty(mobileno.getText()) || TextUtils.isEmpty(age.getText())
                || TextUtils.isEmpty(skills.getText())) {
            Toast.makeText(EditResume.this, R.string.fillallthedetails, Toast.LENGTH_SHORT).show();
        } else {
            if (whichRadioButton()) {
                formModel.setName(fullname.getText().toString().trim());
                formModel.setAge(age.getText().toString().trim());
                // Placeholder value; uploadImage overwrites it with the adhaar field's text.
                formModel.setAdhaarNumber("Not filled");
                formModel.setMobileNumber(mobileno.getText().toString().trim());
                formModel.setGender(gend.getText().toString().trim());
                formModel.setQualification(qual.getText().toString().trim());
                formModel.setSpeakEnglish(speak.getText().toString().trim());
            } else {
                Toast.makeText(EditResume.this, R.string.fillallthedetails, Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(address.getText())) {
                Toast.makeText(EditResume.this, R.string.fillallthedetails, Toast.LENGTH_SHORT).show();
            } else {
                // Placeholders are detected by comparing the selected text with the selectState
                // and selectCity strings in the current language.
                if (!state.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.selectState))
                        && !city.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.selectCity))) {
                    if (checkFlag()) {
                        uploadImage();
                    } else {
                        Toast.makeText(EditResume.this, getString(R.string.empty_check), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(EditResume.this, getString(R.string.dropdown_select), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Requires the fresher/experienced group and the salary group to be checked, then applies the
     * FLAG switch; with FLAG at 0 and both groups checked it returns true. travelButton is
     * resolved even when nothing is checked, leaving it null, which uploadImage handles.
     */
    private boolean checkFlag() {
        travelButton = findViewById(travelUpto.getCheckedRadioButtonId());
        int expOrFResher = experiencedorFresher.getCheckedRadioButtonId();

        // Only an unchecked group (-1) fails at this step.
        if (expOrFResher == -1) {
            return false;
        } else if (expOrFResher == 1) {
            experienceButton = findViewById(expOrFResher);
        } else if (expOrFResher == 0) {
            fresherButton = findViewById(expOrFResher);
        }
        int salary_peed = expSalary.getCheckedRadioButtonId();
        if (salary_peed == -1) {
            return false;
        } else {
            salary = findViewById(salary_peed);
        }
        // Case 1 requires the two-wheeler answer, cases 2 to 4 the non-veg answer, case 15 stores
        // the job remarks, cases 0 and 20 pass, and any other value fails.
        switch (FLAG) {
            case 0:
                return true;
            case 1:
                int cobtn = haveTwowheeler.getCheckedRadioButtonId();
                if (cobtn == -1) {
                    return false;
                } else {
                    radioButton = findViewById(cobtn);
                    return true;
                }
            case 2:
            case 3:
            case 4:
                int coookbtn = cookNonveg.getCheckedRadioButtonId();
                if (coookbtn == -1) {
                    return false;
                } else {
                    cooknonveg = findViewById(coookbtn);
                    return true;
                }

            case 15:
                skilldesc = jobremarks.getText().toString().trim();
                return true;
            case 20:
                return true;

        }

        return false;
    }

    /**
     * Builds the full record from the views, derives the additional field and the messaging
     * topics, stamps the update time and saves. Without a new image it saves at once with fm's
     * image; with one it uploads to Storage, fetches the download URL and saves with that. Each
     * successful save starts upload_video, updates Users and paymentDone, then opens HomeScreen.
     */
    private void uploadImage() {
        formModel.setName(fullname.getText().toString().trim());
        formModel.setMobileNumber(mobileno.getText().toString().trim());
        formModel.setAge(age.getText().toString().trim());
        formModel.setAdhaarNumber(adhaar.getText().toString().trim());
        formModel.setGender(gend.getText().toString().trim());
        // Every save resets these two status values on the record, whatever was stored before.
        formModel.setSellerassigned("No");
        formModel.setQualification(qual.getText().toString().trim());
        formModel.setHired("false");
        formModel.setSpeakEnglish(speak.getText().toString().trim());
        formModel.setState(state.getSelectedItem().toString().trim());
        formModel.setCity(city.getSelectedItem().toString().trim());
        // The experience value is stored only when fresherString equals the experienced label in
        // the UI language; otherwise an empty string is saved.
        if (fresherString.equalsIgnoreCase(getString(R.string.experienced))) {
            formModel.setExperience(experience.getSelectedItem().toString().trim());
        } else {
            formModel.setExperience("");
        }
        formModel.setSkills(skills.getText().toString().trim());
        if (fresherString.equalsIgnoreCase(getString(R.string.fresher))) {
            formModel.setFresherOrExperienced(fresherString);
        } else {
            formModel.setFresherOrExperienced(fresherString);

        }
        // salary is non-null here because checkFlag resolved it from a checked id just before.
        formModel.setExpectedSalary(salary.getText().toString().trim());
        formModel.setAddress(address.getText().toString().trim());
        formModel.setJobState(job_state.getSelectedItem().toString().trim());
        formModel.setJobCity(job_city.getSelectedItem().toString().trim());
        formModel.setJobpincode(job_address.getText().toString().trim());
        formModel.setJobRemarks(placeremarks.getText().toString().trim());
        // Without a location fix both coordinates are saved as 0.0.
        if (requestlocation != null) {
            formModel.setLongitude(requestlocation.getLongitude());
            formModel.setLatitude(requestlocation.getLatitude());

        } else {
            formModel.setLongitude(0.0);
            formModel.setLatitude(0.0);
        }
        // Travel distance is saved only while its section is visible; setSkillss hides it for
        // truck and car drivers.
        if (travelinear.getVisibility() == View.VISIBLE) {
            if (travelButton != null) {
                formModel.setTravelUpto(travelButton.getText().toString().trim());

            } else {
                formModel.setTravelUpto("");

            }
        } else {
            formModel.setTravelUpto("");
        }
        // If any skill section is visible, the parts below are joined in a fixed order: trucks,
        // cars, other jobs, two-wheeler, gear, non-veg, remarks. Example: trucks [X, Y] and others
        // [Z] give "X,Y,Z". With no section visible the field is "Not selected"; visible sections
        // with no parts leave it unset.
        if (cookLinear.getVisibility() == View.VISIBLE || carDriverLinear.getVisibility() == View.VISIBLE || truckDriverLinear.getVisibility() == View.VISIBLE || deliveryboylinear.getVisibility() == View.VISIBLE || otherslinear.getVisibility() == View.VISIBLE || whichcar.getVisibility() == View.VISIBLE) {
            ArrayList<String> stringArrayList = new ArrayList<>();
            if (whichtrucklist.size() > 0) {
                String listString = whichtrucklist.toString();
                String commaSeparated = listString.substring(1, listString.length() - 1).replace(", ", ",");
                stringArrayList.add(commaSeparated);
            }
            if (whichcarlist.size() > 0) {
                String listString = whichcarlist.toString();
                String commaSeparated = listString.substring(1, listString.length() - 1).replace(", ", ",");
                stringArrayList.add(commaSeparated);
            }
            if (ohterslist.size() > 0) {
                String listString = ohterslist.toString();
                String commaSeparated = listString.substring(1, listString.length() - 1).replace(", ", ",");
                stringArrayList.add(commaSeparated);

            }
            // Radio answers are included whenever checked, even when their section is hidden.
            int twoWheeler_btn = haveTwowheeler.getCheckedRadioButtonId();
            if (twoWheeler_btn != -1) {
                radioButton = findViewById(twoWheeler_btn);
                stringArrayList.add(radioButton.getText().toString());
            }
            int checked_carRadio = whichCargroup.getCheckedRadioButtonId();
            if (checked_carRadio != -1) {
                carradiobtn = findViewById(checked_carRadio);
                stringArrayList.add(carradiobtn.getText().toString());
            }
            int checked_cook_glman_radio = cookNonveg.getCheckedRadioButtonId();
            if (checked_cook_glman_radio != -1) {
                cooknonveg = findViewById(checked_cook_glman_radio);
                stringArrayList.add(cooknonveg.getText().toString());
            }

            // Non-empty job remarks are appended as the last token, so a remark containing commas
            // splits into several tokens when read back.
            if (!jobremarks.getText().toString().trim().equalsIgnoreCase("")) {
                stringArrayList.add(jobremarks.getText().toString().trim());

            }
            if (stringArrayList.size() > 0) {
                String listString = stringArrayList.toString();
                String commaSeparated = listString.substring(1, listString.length() - 1).replace(", ", ",");
                formModel.setAdditional(commaSeparated);
            }
        } else {
            formModel.setAdditional("Not selected");
        }

        // The edited name is also saved to preferences, where init reads it on the next visit.
        new SharedPrefClass(getApplicationContext()).setName(fullname.getText().toString().trim());
        // topic is the entry of myOptions at the city spinner's position, so myOptions must match
        // the city list now shown; top is read the same way from stateOption.
        topic = myOptions.get(city.getSelectedItemPosition());

        top = stateOption.get(state.getSelectedItemPosition());

        // Everything from the first "(" on is cut: "Name (x)" becomes "Name ", and only the
        // subscription trims the trailing space, so the Users stateId keeps it.
        if (top.contains("(")) {
            top = top.substring(0, top.indexOf("("));
            Log.e("TAG", "uploadImage: " + top);
        }

        if (createddate != null) {
            if (!createddate.equalsIgnoreCase("")) {
                formModel.setCreatedDate(createddate);
            }
        }
        // Carries the stored video address so the whole-record save keeps it; upload_video
        // replaces it afterwards when a new video was picked.
        formModel.setVideoUrl(fm.getVideoUrl());

        // Subscribing to the state and city topics lets messages sent to either reach this device.
        FirebaseMessaging.getInstance().subscribeToTopic(top.trim());
        FirebaseMessaging.getInstance().subscribeToTopic(topic.trim());
        long timeStamp = Calendar.getInstance().getTimeInMillis();
        // Day/month/year with 24-hour time, formatted in the default locale set in
        // attachBaseContext; the pattern ends with a space, which is stored as well.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss ");
        Date resultdate = new Date(timeStamp);
        formModel.setUpdatedDate(sdf.format(resultdate));
        mProgressDialog = new ProgressDialog(EditResume.this);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage(getString(R.string.savingdetails));
        mProgressDialog.show();

        // No new image: the stored image address is reused and the record saved directly.
        if (mImageUri == null) {
            formModel.setImage(fm.getImage());
            // setValue replaces the whole Forms record for this uid, so every field must be set on
            // formModel beforehand.
            FirebaseDatabase.getInstance().getReference("Forms").child(FirebaseAuth.getInstance().getCurrentUser().getUid()).setValue(formModel).addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> task) {
                    if (task.isSuccessful()) {
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }
                        Toast.makeText(EditResume.this, getString(R.string.Updated), Toast.LENGTH_SHORT).show();
                        // The video upload starts only after this save, because it writes just the
                        // videoUrl child, which the whole-record write would otherwise overwrite.
                        upload_video();

                        UsersModel usersModel = new UsersModel();
                        usersModel.setImageurl(fm.getImage());
                        usersModel.setCity(formModel.getCity());
                        usersModel.setState(formModel.getState());
                        usersModel.setFullName(formModel.getName());
                        usersModel.setStateId(top);
                        usersModel.setCityId(topic);
                        usersModel.setNumber(new SharedPrefClass(getApplicationContext()).getPhoneNumber());
                        // Users fields are written one child at a time, leaving other fields
                        // untouched; if no Users node exists nothing is written and the screen
                        // stays open.
                        FirebaseDatabase.getInstance().getReference("Users").child(FirebaseAuth.getInstance().getCurrentUser().getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                                if (dataSnapshot.exists()) {
                                    dataSnapshot.getRef().child("fullName").setValue(formModel.getName());
                                    dataSnapshot.getRef().child("imageurl").setValue(fm.getImage());
                                    dataSnapshot.getRef().child("city").setValue(formModel.getCity());
                                    dataSnapshot.getRef().child("state").setValue(formModel.getState());
                                    dataSnapshot.getRef().child("stateId").setValue(top);
                                    dataSnapshot.getRef().child("cityId").setValue(topic);
                                    // Marks the resume as done under paymentDone; navigation to
                                    // HomeScreen waits for this write to succeed.
                                    FirebaseDatabase.getInstance().getReference("paymentDone").child(FirebaseAuth.getInstance().getCurrentUser().getUid()).child("Resume").setValue("True").addOnCompleteListener(new OnCompleteListener<Void>() {
                                        @Override
                                        public void onComplete(@NonNull Task<Void> task) {
                                            if (task.isSuccessful()) {
                                                Toast.makeText(EditResume.this, getString(R.string.Updated), Toast.LENGTH_SHORT).show();
                                                startActivity(new Intent(EditResume.this, HomeScreen.class));
                                                finish();
                                            } else {
                                                Toast.makeText(EditResume.this, R.string.erroroccoured, Toast.LENGTH_SHORT).show();

                                            }
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onCancelled(@NonNull DatabaseError databaseError) {
                                Toast.makeText(EditResume.this, R.string.erroroccoured, Toast.LENGTH_SHORT).show();
                            }
                        });

                    } else {
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }
                        Toast.makeText(EditResume.this, getString(R.string.erroroccoured), Toast.LENGTH_SHORT).show();
                    }
                }
            });

        } else {
            // The image is stored under the upload time in milliseconds plus its extension; the
            // download URL is requested only after the upload succeeds.
            mStrorage.child(System.currentTimeMillis() + "." + getFileExtension(mImageUri))
                    .putFile(mImageUri)
                    .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                            taskSnapshot.getStorage().getDownloadUrl()
                                    .addOnSuccessListener(new OnSuccessListener<Uri>() {
                                        @Override
                                        public void onSuccess(Uri uri) {
                                            final String url = uri.toString();
                                            formModel.setImage(url);
                                            // Same chain as the branch without an image, except
                                            // that the record and the Users node get the new
                                            // download URL instead of fm's image.
                                            FirebaseDatabase.getInstance().getReference("Forms").child(FirebaseAuth.getInstance().getCurrentUser().getUid()).setValue(formModel).addOnCompleteListener(new OnCompleteListener<Void>() {
                                                @Override
                                                public void onComplete(@NonNull Task<Void> task) {
                                                    if (task.isSuccessful()) {
                                                        upload_video();
                                                        if (mProgressDialog.isShowing()) {

                                                            mProgressDialog.dismiss();
                                                        }
                                                        Toast.makeText(EditResume.this, getString(R.string.Updated), Toast.LENGTH_SHORT).show();
                                                        FirebaseDatabase.getInstance().getReference("Users").child(FirebaseAuth.getInstance().getCurrentUser().getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
                                                            @Override
                                                            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                                                                if (dataSnapshot.exists()) {
                                                                    dataSnapshot.getRef().child("fullName").setValue(formModel.getName());
                                                                    dataSnapshot.getRef().child("imageurl").setValue(url);
                                                                    dataSnapshot.getRef().child("city").setValue(formModel.getCity());
                                                                    dataSnapshot.getRef().child("state").setValue(formModel.getState());
                                                                    dataSnapshot.getRef().child("stateId").setValue(top);
                                                                    dataSnapshot.getRef().child("cityId").setValue(topic);
                                                                    FirebaseDatabase.getInstance().getReference("paymentDone").child(FirebaseAuth.getInstance().getCurrentUser().getUid()).child("Resume").setValue("True").addOnCompleteListener(new OnCompleteListener<Void>() {
                                                                        @Override
                                                                        public void onComplete(@NonNull Task<Void> task) {
                                                                            if (task.isSuccessful()) {
                                                                                Toast.makeText(EditResume.this, getString(R.string.Updated), Toast.LENGTH_SHORT).show();
                                                                                startActivity(new Intent(EditResume.this, HomeScreen.class));
                                                                                finish();
                                                                            } else {
                                                                                Toast.makeText(EditResume.this, R.string.erroroccoured, Toast.LENGTH_SHORT).show();

                                                                            }
                                                                        }
                                                                    });
                                                                }

                                                            }

                                                            @Override
                                                            public void onCancelled(@NonNull DatabaseError databaseError) {
                                                                Toast.makeText(EditResume.this, R.string.erroroccoured, Toast.LENGTH_SHORT).show();
                                                            }
                                                        });
                                                    } else {
                                                        if (mProgressDialog.isShowing()) {

                                                            mProgressDialog.dismiss();
                                                        }
                                                        Toast.makeText(EditResume.this, getString(R.string.erroroccoured), Toast.LENGTH_SHORT).show();
                                                    }
                                                }
                                            });

                                        }
                                    })
                                    .addOnFailureListener(new OnFailureListener() {
                                        @Override
                                        public void onFailure(@NonNull Exception e) {
                                            if (mProgressDialog.isShowing()) {

                                                mProgressDialog.dismiss();
                                            }
                                            Toast.makeText(EditResume.this, R.string.erroroccoured, Toast.LENGTH_SHORT).show();

                                        }
                                    });

                        }
                    }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    if (mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                    Toast.makeText(EditResume.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();

                }
            });
        }

    }

    /**
     * With no new video, it only copies fm's address into formModel, which the save already
     * included. Otherwise it uploads to the video folder, fetches the download URL and writes it
     * to the videoUrl child of this user's record. Failures show a toast, and nothing waits for
     * the upload, so HomeScreen may open before it finishes.
     */
    void upload_video() {
        if (mVideoUri == null) {
            formModel.setVideoUrl(fm.getVideoUrl());
        } else {
            mStroragevideo.child(System.currentTimeMillis() + "." + getFileExtension(mVideoUri)).putFile(mVideoUri).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                    taskSnapshot.getStorage().getDownloadUrl()
                            .addOnSuccessListener(new OnSuccessListener<Uri>() {
                                @Override
                                public void onSuccess(Uri uri) {
                                    url = uri.toString();
                                    formModel.setVideoUrl(url);
                                    // Writing only the child leaves the rest of the just-saved
                                    // record as it is.
                                    FirebaseDatabase.getInstance().getReference("Forms").child(FirebaseAuth.getInstance().getCurrentUser().getUid()).child("videoUrl").setValue(formModel.getVideoUrl());

                                }
                            })
                            .addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(@NonNull Exception e) {
                                    Toast.makeText(EditResume.this, R.string.erroroccoured, Toast.LENGTH_SHORT).show();

                                }
                            });
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    Toast.makeText(EditResume.this, R.string.erroroccoured, Toast.LENGTH_SHORT).show();
                }
            });
        }

    }

    /**
     * The up arrow behaves like back and then finishes the activity; other items go to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                finish();
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * With permission and at least one location provider on, asks the fused provider for its last
     * known location. The answer arrives later in the success callback, so the value returned here
     * is requestlocation as it stood before, null on the first call. Without permission it
     * requests it on API 23 and up.
     */
    public Location doGetLocation() {
        if (ContextCompat.checkSelfPermission(
                this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationManager locationManager = (LocationManager)
                    this.getSystemService(Context.LOCATION_SERVICE);
            boolean gps_enabled = false;
            boolean network_enabled = false;

            gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            network_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            // With both GPS and network providers off, no request is made and the stored location
            // stays as it was.
            if (gps_enabled ||
                    network_enabled) {
                FusedLocationProviderClient fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
                fusedLocationProviderClient.getLastLocation()
                        .addOnSuccessListener(EditResume.this, new OnSuccessListener<Location>() {
                            @Override
                            public void onSuccess(Location location) {

                                // A null last location, as when no fix is cached, leaves
                                // requestlocation unchanged.
                                if (location != null) {
                                    requestlocation = location;
                                    Geocoder geocoder = new Geocoder(EditResume.this, Locale.ENGLISH);

                                    try {
                                        // At most one address is requested, so the loop body runs
                                        // at most once, with i equal to 0.
                                        List<Address> listAddresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);

                                        if (null != listAddresses && listAddresses.size() > 0) {
                                            for (int i = 0; i < listAddresses.size(); i++) {
                                                String _Location = listAddresses.get(i).getAddressLine(i);
                                                String city = listAddresses.get(i).getLocality();

                                                String state = listAddresses.get(i).getAdminArea();
                                                String country = listAddresses.get(i).getCountryName();
                                                String postalCode = listAddresses.get(i).getPostalCode();
                                                String featureName = listAddresses.get(i).getFeatureName();
                                            }
                                        }
                                    } catch (IOException e) {
                                        // A geocoder I/O failure is only logged; the location
                                        // already stored stays in place.
                                        e.printStackTrace();
                                    }

                                }
                            }
                        });

            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 3);
        }
        return requestlocation;
    }

    /**
     * Code 3 is the location request made in onCreate and doGetLocation. A grant starts the
     * settings check and the location fetch, whose result reaches requestlocation through the
     * callback; the return value is not used here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 3: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0]
                        == PackageManager.PERMISSION_GRANTED) {
                    enableLoc(this);
                    doGetLocation();
                } else {
                    Toast.makeText(this, "permission denied for location", Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }

    /**
     * Builds and connects the Play services client once, then checks whether the device settings
     * allow a high-accuracy request. If the user can fix them, the system dialog opens with
     * request code 1, the same value as PICK_IMAGE_REQUEST. Only RESOLUTION_REQUIRED is handled;
     * other outcomes are ignored.
     */
    public void enableLoc(final Activity context) {
        if (googleApiClient == null) {
            googleApiClient = new GoogleApiClient.Builder(EditResume.this.getApplicationContext())
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {

                        @Override
                        public void onConnected(Bundle bundle) {

                        }

                        @Override
                        public void onConnectionSuspended(int i) {
                            // A suspended connection is reconnected at once.
                            googleApiClient.connect();
                        }
                    })
                    .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {

                        @Override
                        public void onConnectionFailed(ConnectionResult connectionResult) {
                            Log.d("Location error", "Location error " + connectionResult.getErrorCode());
                        }
                    }).build();
            googleApiClient.connect();
            LocationRequest locationRequest = LocationRequest.create();
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            // 30 * 1000 ms gives a 30 s preferred interval and 5 * 1000 ms a 5 s fastest one; they
            // only shape the settings check, as no updates are requested here.
            locationRequest.setInterval(30 * 1000);
            locationRequest.setFastestInterval(5 * 1000);
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                    .addLocationRequest(locationRequest);

            builder.setAlwaysShow(true);
            // The check runs on the client just built, whose connection is still in progress at
            // this point.
            PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
            result.setResultCallback(new ResultCallback<LocationSettingsResult>() {

                @Override
                public void onResult(LocationSettingsResult result) {
                    final Status status = result.getStatus();
                    switch (status.getStatusCode()) {
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            // Location settings are not satisfied, but the user can fix them from a dialog.
                            try {
                                status.startResolutionForResult(
                                        context, 1);
                            } catch (IntentSender.SendIntentException e) {
                                // Ignore the error.
                            }
                            break;
                    }
                }
            });
        }

    }

    /**
     * Plays a video in a non-cancelable dialog at 95% of screen width; on a 1080-pixel screen,
     * 1080 * 0.95 gives 1026. The completion, skip and close handlers each dismiss the dialog and
     * the progress dialog and stop playback if it is still running.
     */
    void showVideo(String url) {
        final VideoView videoView;
        final Dialog dialog;
        final ProgressDialog progressDialog;
        dialog = new Dialog(EditResume.this);
        dialog.setContentView(R.layout.bidatatutorial);
        dialog.setCancelable(false);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.95);
        dialog.getWindow().setAttributes(layoutParams);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        final TextView skip = dialog.findViewById(R.id.skiptv);
        final ImageView close = dialog.findViewById(R.id.closedialog);
        // The skip text is hidden and disabled; the timer below still updates it, so the close
        // button is the visible way out before the video ends.
        skip.setEnabled(false);
        skip.setVisibility(View.GONE);
        videoView = dialog.findViewById(R.id.videoad);
        MediaController mediaController = new MediaController(EditResume.this);
        mediaController.setAnchorView(videoView);
        videoView.setVisibility(View.GONE);
        videoView.setMediaController(mediaController);
        progressDialog = new ProgressDialog(EditResume.this);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(EditResume.this.getString(R.string.fetchingdetails));
        // The progress dialog stays up until completion, skip or close dismisses it together with
        // the video dialog.
        progressDialog.show();

        Uri uri = Uri.parse(url);
        videoView.setVideoURI(uri);
        videoView.setVisibility(View.VISIBLE);
        videoView.requestFocus();
        // Draws the video surface above the dialog window so the video is not hidden behind it.
        videoView.setZOrderOnTop(true);
        videoView.start();
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // Counts 5 s in 1 s ticks and shows the whole seconds left, so 3999 ms left gives
                // "skip video in 3 sec"; when it finishes, skip is enabled.
                new CountDownTimer(5000, 1000) {
                    public void onTick(long millisUntilFinished) {
                        skip.setText(String.format("skip video in %d sec", millisUntilFinished / 1000));
                        skip.setEnabled(false);
                    }

                    public void onFinish() {
                        skip.setText("Skip video >>");
                        skip.setEnabled(true);
                    }
                }.start();
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                dialog.dismiss();
                progressDialog.dismiss();
                if (videoView.isPlaying()) {
                    videoView.stopPlayback();
                }
            }
        });
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                progressDialog.dismiss();
                if (videoView.isPlaying()) {
                    videoView.stopPlayback();
                }

            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                progressDialog.dismiss();
                if (videoView.isPlaying()) {
                    videoView.stopPlayback();
                }

            }
        });
        dialog.show();

    }

    /**
     * Returns false at the first permission not granted; a null context, a null list or an empty
     * list returns true.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Caps the font scale at 1.0 and recomputes scaledDensity from density. Example: fontScale 1.3
     * with density 2.0 becomes fontScale 1.0 and scaledDensity 2.0, so sp sizes render like dp;
     * scales at or below 1.0 pass through unchanged.
     */
    public void adjustFontScale(Configuration configuration) {
        if (configuration.fontScale > 1.0f) {
            Log.e("TAG", "fontScale=" + configuration.fontScale);
            Log.e("TAG", "font too big. scale down...");
            configuration.fontScale = 1.0f;
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(metrics);
            metrics.scaledDensity = configuration.fontScale * metrics.density;
            getResources().updateConfiguration(configuration, metrics);
        }

    }

    /**
     * Reads one string in a given language without changing the screen: it swaps the locale on the
     * configuration object, builds a separate Resources with it, reads the string, then restores
     * the saved locale and pushes the configuration back. Example: asking for R.string.male with
     * "hi" gives the Hindi label whatever the UI language is.
     */
    public String getResStringLanguage(int id, String language) {
        Resources standardResources = getResources();
        Configuration configuration = standardResources.getConfiguration();
        Locale savedLocale = configuration.locale;
        configuration = getResources().getConfiguration();
        configuration.locale = new Locale(language);

        // Fresh display metrics are enough here because only strings are read.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Resources languageResources = new Resources(getAssets(), displayMetrics, configuration);
        String localizedString = languageResources.getString(id);

        // Restoring matters because configuration is the activity's own object; leaving the new
        // locale set would switch the whole screen's language.
        configuration.locale = savedLocale;
        standardResources.updateConfiguration(configuration, null);
        return localizedString;
    }

    /**
     * Array version of getResStringLanguage with the same swap and restore; every bilingual lookup
     * in this class relies on the two languages' arrays having equal length and order.
     */
    public String[] getStringArraylanguage(int id, String language) {
        Resources standardResources = getResources();
        Configuration configuration = standardResources.getConfiguration();
        Locale savedLocale = configuration.locale;
        configuration = getResources().getConfiguration();
        configuration.locale = new Locale(language);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        Resources languageResources = new Resources(getAssets(), displayMetrics, configuration);
        String[] localizedStrings = languageResources.getStringArray(id);
        configuration.locale = savedLocale;
        standardResources.updateConfiguration(configuration, null);
        return localizedStrings;
    }


    /**
     * Keeps each list equal to the labels of its checked boxes: checking adds the label,
     * unchecking removes its first occurrence. The listener fires only on real state changes, so
     * repeated setChecked(true) does not add a label twice.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.cook:
            case R.id.labour:
            case R.id.officeboy:
            case R.id.electrician:
            case R.id.machine_Work:
            case R.id.carpenter:
            case R.id.dogwalker:
            case R.id.plumber:
            case R.id.tailor:

                if (buttonView.isChecked()) {
                    ohterslist.add(buttonView.getText().toString());

                } else {
                    ohterslist.remove(buttonView.getText().toString());

                }

                break;
            case R.id.SUV:
            case R.id.Sedan:
            case R.id.Hatchback:
                if (buttonView.isChecked()) {
                    whichcarlist.add(buttonView.getText().toString());

                } else {
                    whichcarlist.remove(buttonView.getText().toString());

                }


                break;

            case R.id.lcv:
            case R.id.twotwoFt:
            case R.id.threetwoft:
            case R.id.container:
            case R.id.trailor:
            case R.id.dumper:
                if (buttonView.isChecked()) {
                    whichtrucklist.add(buttonView.getText().toString());

                } else {
                    whichtrucklist.remove(buttonView.getText().toString());

                }
                break;
        }

    }

    /**
     * Opens the skill picker at 95% width and 55% height of the screen. The list is first
     * deduplicated by SkillClass equality, keeping first-seen order, and the caller's list is
     * refilled in place, so the adapter edits the same objects that setSkillss reads.
     */
    void openlist(ArrayList<SkillClass> skillClasses) {

        dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        dialog.setContentView(R.layout.skilllist);
        ListView listView = dialog.findViewById(R.id.lv);
        button = dialog.findViewById(R.id.submitclick);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.95);
        layoutParams.height = (int) (getResources().getDisplayMetrics().heightPixels * 0.55);
        dialog.getWindow().setAttributes(layoutParams);

        LinkedHashSet<SkillClass> uniqueSkills = new LinkedHashSet<>();
        uniqueSkills.addAll(skillClasses);
        skillClasses.clear();
        skillClasses.addAll(uniqueSkills);
        Myadapter myadapter = new Myadapter(skillClasses);
        listView.setAdapter(myadapter);
        dialog.show();

    }

    /**
     * Shows skills as rows with a tick on selected entries. strings gathers the names of selected
     * skills as rows are bound and toggled, and the dialog's submit button writes them,
     * deduplicated, to the skills text and reruns setSkillss.
     */
    public class Myadapter extends BaseAdapter {
        final ArrayList<String> strings = new ArrayList<>();
        ArrayList<SkillClass> arrayList;

        public Myadapter(ArrayList<SkillClass> skillClasses) {
            this.arrayList = skillClasses;
        }

        @Override
        public int getCount() {
            return arrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return arrayList.size();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call, so a selected skill is added to strings each
            // time its row is bound; the duplicate removal in the click handlers absorbs these
            // repeats.
            View view = LayoutInflater.from(EditResume.this).inflate(R.layout.selectionitem, parent, false);
            TextView name = view.findViewById(R.id.name);
            final ImageView select = view.findViewById(R.id.select);
            name.setText(arrayList.get(position).getName());
            if (arrayList.get(position).isIsselected()) {
                select.setVisibility(View.VISIBLE);
                strings.add(arrayList.get(position).getName());
            } else {
                select.setVisibility(View.INVISIBLE);
                // An unselected skill's name is taken out of strings, one occurrence for each
                // match the loop finds.
                for (int j = 0; j < strings.size(); j++) {
                    if (strings.get(j).equalsIgnoreCase(arrayList.get(position).getName())) {
                        strings.remove(arrayList.get(position).getName());
                    }
                }
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Repeats from binding are collapsed first, so the single removal below takes
                    // the name out completely.
                    final LinkedHashSet<String> uniqueNames = new LinkedHashSet<String>();
                    uniqueNames.addAll(strings);
                    strings.clear();
                    strings.addAll(uniqueNames);

                    // Toggling updates both the shared SkillClass flag, read later by setSkillss,
                    // and the row's tick.
                    if (arrayList.get(position).isIsselected()) {
                        arrayList.get(position).setIsselected(false);
                        select.setVisibility(View.INVISIBLE);
                        strings.remove(arrayList.get(position).getName());
                    } else {
                        arrayList.get(position).setIsselected(true);
                        select.setVisibility(View.VISIBLE);
                        strings.add(arrayList.get(position).getName());

                    }
                }
            });
            // Every bound row sets the same submit listener again; the last one stays, and all
            // behave alike since they share strings.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final LinkedHashSet<String> uniqueNames = new LinkedHashSet<String>();
                    uniqueNames.addAll(strings);
                    strings.clear();
                    strings.addAll(uniqueNames);
                    String listString = strings.toString();
                    // Example: strings [A, B] prints as "[A, B]", which becomes "A,B"; with
                    // nothing selected the skills text becomes empty.
                    String commaSeparated = listString.substring(1, listString.length() - 1).replace(", ", ",");
                    skills.setText(commaSeparated);
                    // setSkillss runs only while the dialog is showing, and it reads fm, so this
                    // path depends on the record having loaded.
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                        setSkillss();

                    }

                }
            });
            return view;
        }
    }

}
