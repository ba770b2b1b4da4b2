/*
 * Builds and submits a job-seeker profile form, backed by Firebase Realtime Database, Firebase
 * Storage and Firebase Cloud Messaging topics. When the view is created, init binds the widgets
 * and, through relatedToSpinner, the cascading state and city spinners; then check reads
 * paymentDone/<uid>/Resume to decide which of two layouts to show. The skill picker dialog
 * (openlist with Myadapter) writes the chosen skills into a text view, and setSkillss then reveals
 * the sections for those skills. Submitting runs checkValidation, then checkFlag, then
 * uploadImage, which uploads the photo and writes Forms/<uid>. After that write succeeds it starts
 * upload_video, updates Users/<uid> and sets the Resume flag. The location comes from a
 * last-known-location lookup that fills requestlocation later, so reads of that field can see an
 * earlier value.
 */
package com.milavel.saksham.ui;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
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
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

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
import com.milavel.saksham.Activities.EditResume;
import com.milavel.saksham.Helpers.RadioGridGroup;
import com.milavel.saksham.Helpers.SharedPrefClass;
import com.milavel.saksham.Model.FormModel;
import com.milavel.saksham.Model.SkillClass;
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
import java.util.Objects;

/**
 * Fragment that owns every form widget as a field. Its callbacks, dialogs and async Firebase
 * listeners hand values to one another through these fields, not through parameters. It also
 * receives the checked changes of the vehicle and trade checkboxes so it can keep the three label
 * lists current.
 */
public class NotificationsFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener {

    /**
     * Request codes this class uses: 123 for a picture (gallery or camera), 2 for a video, 3 for
     * the location permission, and 1 for the location-settings resolution started in enableLoc.
     */
    public static final int PICK_IMAGE_REQUEST = 1;

    private NavController navController;
    private Spinner state;
    private Spinner city;
    private Spinner job_state;
    private Spinner job_city;

    private EditText fullname, age, adhaar, mobileno, address, job_address, placeremarks;
    private RadioGroup gender, speakEnglish;

    private RadioButton experienceButton, fresherButton, travelButton;
    private LinearLayout linearExperience, travelinear;
    private Spinner experience;
    private RadioGroup experiencedorFresher, travelUpto, whichCargroup, haveTwowheeler, cookNonveg;
    private RadioButton qual;
    private RadioButton gend, speak;
    private RadioButton salary;
    /**
     * Holds the label of whichever of fresherButton or experienceButton was last clicked. It stays
     * empty until one is clicked, and in that case uploadImage stores the zero-years string as the
     * experience.
     */
    private String fresherString = "";

    /**
     * check makes exactly one of these visible, depending on the Resume flag stored under
     * paymentDone.
     */
    private LinearLayout doneResume, doneNotResume;

    private ExtendedFloatingActionButton editResume, submitBtn;

    private LinearLayout truckDriverLinear, carDriverLinear;

    /**
     * Replaced by the Resume value read in check, and can become null when that child is absent.
     */
    private String FLAGBIODATA = "false";

    /**
     * Storage folders: Images receives the photo and receivedVideo receives the video. Each object
     * is named with the upload time in milliseconds plus an extension.
     */
    private StorageReference mStrorage, mStroragevideo;

    /**
     * top is the state topic ID and topic is the city topic ID. Both are looked up by spinner
     * position in uploadImage, subscribed to as messaging topics and written to Users/<uid> as
     * stateId and cityId.
     */
    private String top, topic;

    TextView skills;

    /**
     * Selects which extra radio group checkFlag demands. It keeps its initial value 0 in this
     * class, so checkFlag takes its case 0 branch.
     */
    private int FLAG = 0;
    private EditText jobremarks;
    private LinearLayout cookLinear;

    private RadioButton cooknonveg;
    private RadioButton carradiobtn;

    LinearLayout whichcar, videodata;
    /**
     * Absolute path of the file the camera writes in startDialog. onActivityResult rebuilds the
     * same path itself rather than reading this field.
     */
    String currentPhotoPath;

    CheckBox lcv, _22ft, _32ft, container, trailor, dumper, hatchback, SUV,
            officeboycb, cookcb, labourcb, factorycb, electriciancb, carpentercb, tailorcb, dogwalkercb, plumbercb;

    private RadioButton radioButton;
    /**
     * Rebuilt from R.array.skills each time the skills view is tapped. The same list object is
     * passed to Myadapter, so taps in the dialog change the isselected flags seen here.
     */
    ArrayList<SkillClass> skillClasses = new ArrayList<>();
    private LinearLayout deliveryboylinear;
    private ProgressDialog mProgressDialog;
    /**
     * Set only by onActivityResult for request code 123. uploadImage refuses to save the form
     * while it is null.
     */
    private Uri mImageUri;
    private Uri mVideoUri;
    private FormModel formModel;
    private TextView nameofthefile;
    private TextView videofile;
    private TextView remarktxt;
    private LinearLayout nameofthefilelinear;
    private LinearLayout videofilelinear;

    /**
     * Last known location, written asynchronously by the success listener in doGetLocation and
     * returned by that method as it stands at the time of the call.
     */
    Location requestlocation;
    GoogleApiClient googleApiClient;

    CheckBox sedan;
    RadioGridGroup expSalary;
    RadioGridGroup qualification;
    /**
     * ArrayList.remove(Object) drops only the first equal label, so an add and a remove for the
     * same checkbox cancel out one for one.
     */
    ArrayList<String> whichtrucklist = new ArrayList<>();
    ArrayList<String> whichcarlist = new ArrayList<>();
    ArrayList<String> ohterslist = new ArrayList<>();
    /**
     * Filled only by checkFlag case 15 from the job remarks text.
     */
    String skilldesc;
    LinearLayout otherslinear;
    Button button;
    /**
     * The skill dialog opened by openlist. Myadapter's submit button dismisses it through this
     * field.
     */
    Dialog dialog;
    private View root;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // init must run before check, because check's database callback sets the visibility of
        // doneResume and doneNotResume, which init binds.
        root = inflater.inflate(R.layout.formdesign_new, container, false);
        init();
        check();
        return root;
    }

    /**
     * Shows a progress dialog, then reads the signed-in user's paymentDone entry once and reveals
     * doneResume when its Resume child equals "true" in any letter case. Every other outcome,
     * including a missing entry, a missing child or any other text, reveals doneNotResume; a read
     * error only shows a toast.
     */
    private void check() {
        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setMessage(getString(R.string.fetchingdetails));
        mProgressDialog.show();

        // orderByKey().equalTo(uid) limits the snapshot to at most the user's own child, which is
        // why the value is then read through child(uid). requireNonNull throws if no user is
        // signed in.
        FirebaseDatabase.getInstance().getReference("paymentDone").orderByKey().equalTo(Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser()).getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                if (snapshot.exists()) {
                    // uploadImage writes "True" with a capital T, and the equalsIgnoreCase on the
                    // next lines accepts it, so a saved form always shows doneResume on the next
                    // visit.
                    FLAGBIODATA = snapshot.child(FirebaseAuth.getInstance().getCurrentUser().getUid()).child("Resume").getValue(String.class);
                    if (FLAGBIODATA != null) {
                        if (FLAGBIODATA.equalsIgnoreCase("true")) {
                            doneResume.setVisibility(View.VISIBLE);
                        } else {
                            doneNotResume.setVisibility(View.VISIBLE);
                        }
                    } else {
                        doneNotResume.setVisibility(View.VISIBLE);

                    }
                } else {
                    if (mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                    doneNotResume.setVisibility(View.VISIBLE);

                }

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                // On a failed or denied read neither layout is made visible; only the error toast
                // appears.
                Toast.makeText(getActivity(), R.string.erroroccoured, Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Binds every view from root and wires the click and checked listeners that need no other
     * fields. It calls relatedToSpinner, which assigns state, city, skills and the section
     * layouts; onViewCreated then attaches listeners to those, so init has to run first.
     */
    private void init() {
        whichcar = root.findViewById(R.id.whichcarlinear);
        otherslinear = root.findViewById(R.id.otherslinear);
        editResume = root.findViewById(R.id.editResumeDetails);
        // Opens the separate EditResume activity instead of editing inside this fragment.
        editResume.setOnClickListener(view ->
                getActivity().startActivity(new Intent(getActivity(), EditResume.class)));
        fresherButton = root.findViewById(R.id.fresher);
        experienceButton = root.findViewById(R.id.experienced);

        doneResume = root.findViewById(R.id.doneResume);
        doneNotResume = root.findViewById(R.id.doneNotResume);

        remarktxt = root.findViewById(R.id.jobquestion);

        fullname = root.findViewById(R.id.fullname);
        jobremarks = root.findViewById(R.id.skillremarks);
        job_city = root.findViewById(R.id.job_city);
        job_state = root.findViewById(R.id.job_state);

        linearExperience = root.findViewById(R.id.linearExperience);
        travelinear = root.findViewById(R.id.travelliniear);

        job_address = root.findViewById(R.id.jobpincode);
        placeremarks = root.findViewById(R.id.placeremark);

        mobileno = root.findViewById(R.id.mobileno);
        // Name and phone are prefilled from SharedPrefClass, and the user can still edit them
        // before submitting.
        mobileno.setText(new SharedPrefClass(getActivity()).getPhoneNumber());

        fullname.setText(new SharedPrefClass(getActivity()).getName());


        age = root.findViewById(R.id.age);
        adhaar = root.findViewById(R.id.adhaar);

        gender = root.findViewById(R.id.gender);
        qualification = root.findViewById(R.id.qualification);
        speakEnglish = root.findViewById(R.id.speakEnglish);

        // getReference with a path returns a reference to that folder. Child objects are created
        // under it at upload time.
        mStrorage = FirebaseStorage.getInstance().getReference("Images");
        mStroragevideo = FirebaseStorage.getInstance().getReference("receivedVideo");

        nameofthefile = root.findViewById(R.id.nameofthefile);
        videofile = root.findViewById(R.id.videofile);
        nameofthefilelinear = root.findViewById(R.id.nameofthefilelinear);
        // Tapping the picture row opens the gallery-or-camera choice. The chosen Uri comes back
        // through onActivityResult with code 123.
        nameofthefilelinear.setOnClickListener(view -> startDialog());
        // Assigns the spinners, skills view and section layouts that the lines below and
        // onViewCreated rely on.
        relatedToSpinner();

        expSalary = root.findViewById(R.id.expectedSalary);
        address = root.findViewById(R.id.pincode);

        submitBtn = root.findViewById(R.id.submitDetails);

        experiencedorFresher = root.findViewById(R.id.experiencedFresher);
        travelUpto = root.findViewById(R.id.walkUpto);

        whichCargroup = root.findViewById(R.id.whichCar);
        haveTwowheeler = root.findViewById(R.id.haveTwowheeler);

        cookNonveg = root.findViewById(R.id.cookNonveg);

        videodata = root.findViewById(R.id.samplevideo);

        videofilelinear = root.findViewById(R.id.videofilelinear);
        // Tapping the video row opens the video choice. The result comes back with request code 2.
        videofilelinear.setOnClickListener(view -> videodialog());

        lcv = root.findViewById(R.id.lcv);
        _22ft = root.findViewById(R.id.twotwoFt);
        _32ft = root.findViewById(R.id.threetwoft);
        container = root.findViewById(R.id.container);
        trailor = root.findViewById(R.id.trailor);
        dumper = root.findViewById(R.id.dumper);
        hatchback = root.findViewById(R.id.Hatchback);
        sedan = root.findViewById(R.id.Sedan);
        SUV = root.findViewById(R.id.SUV);

        cookcb = root.findViewById(R.id.cook);
        officeboycb = root.findViewById(R.id.officeboy);
        labourcb = root.findViewById(R.id.labour);
        factorycb = root.findViewById(R.id.machine_Work);
        electriciancb = root.findViewById(R.id.electrician);
        carpentercb = root.findViewById(R.id.carpenter);
        tailorcb = root.findViewById(R.id.tailor);
        dogwalkercb = root.findViewById(R.id.dogwalker);
        plumbercb = root.findViewById(R.id.plumber);

        // Checked labels are collected into whichtrucklist, whichcarlist and ohterslist by
        // onCheckedChanged and later joined in uploadImage.
        lcv.setOnCheckedChangeListener(this);
        _22ft.setOnCheckedChangeListener(this);
        _32ft.setOnCheckedChangeListener(this);
        container.setOnCheckedChangeListener(this);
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


    }

    /**
     * The cast requires the host activity to be an AppCompatActivity. The action bar is shown
     * again each time the fragment resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        ActionBar supportActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.show();
        }
        Log.e("TAG", "onResume: ");

    }

    /**
     * Disconnects the Play services client that enableLoc created, and only if enableLoc ran.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }
    }

    /**
     * Offers two ways to get a profile picture. Both report back with request code 123, and
     * onActivityResult tells them apart by whether the result carries a data Uri.
     */
    private void startDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Upload Pictures Option");
        builder.setMessage("How do you want to set your picture?");
        builder.setPositiveButton("Gallery", (dialog, which) -> {

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(intent, "Select Picture"), 123);
        });

        builder.setNegativeButton("Camera", (dialog, which) -> {
            // The camera writes to one fixed file in the app's external Pictures folder, so each
            // capture overwrites the previous one. The FileProvider authority string must match
            // the provider declared for the app, or getUriForFile throws IllegalArgumentException.
            File storageDir = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File file = new File(storageDir.getPath() + "/Imgfile.jpg");
            Uri uri = FileProvider.getUriForFile(getActivity(), "com.milavel.saksham.MyFileProvider", file);
            i.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            currentPhotoPath = file.getAbsolutePath();
            // These camera-facing extras are not part of the MediaStore capture contract. Only
            // camera apps that read them change which lens opens.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                i.putExtra("android.intent.extras.CAMERA_FACING", Camera.CameraInfo.CAMERA_FACING_BACK);
                i.putExtra("android.intent.extras.LENS_FACING_FRONT", 1);
                i.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);
            } else {
                i.putExtra("android.intent.extras.CAMERA_FACING", Camera.CameraInfo.CAMERA_FACING_FRONT);
            }
            // Lets the camera app write through the content Uri returned by the FileProvider.
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(i, 123);

        });
        builder.show();
    }

    /**
     * Same two-way choice as startDialog, but for a video with request code 2. The camera branch
     * sets no EXTRA_OUTPUT, so the recording's Uri has to come back in the result Intent, which
     * onActivityResult requires for this code.
     */
    private void videodialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Upload Video Option");
        builder.setMessage("How do you want to set your video?");
        builder.setPositiveButton("Gallery", (dialog, which) -> {


            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.setType("video/*");

            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(intent, "Select video"), 2);
        });

        builder.setNegativeButton("Camera", (dialog, which) -> {
            Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                takeVideoIntent.putExtra("android.intent.extras.CAMERA_FACING", Camera.CameraInfo.CAMERA_FACING_BACK);
                takeVideoIntent.putExtra("android.intent.extras.LENS_FACING_FRONT", 1);
                takeVideoIntent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);
            } else {
                takeVideoIntent.putExtra("android.intent.extras.CAMERA_FACING", Camera.CameraInfo.CAMERA_FACING_FRONT);
            }

            startActivityForResult(takeVideoIntent, 2);
        });
        builder.show();
    }

    /**
     * Wires the listeners that depend on fields bound in init and relatedToSpinner. It also starts
     * the location work: if the permission is already granted it asks for location settings and a
     * last-known fix, and otherwise it asks for the permission with code 3.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            enableLoc(getActivity());
            // doGetLocation returns before its lookup finishes, so on a first visit this usually
            // stores null. The real fix lands in requestlocation later.
            requestlocation = doGetLocation();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Calling requestPermissions on the fragment routes the answer to this fragment's
                // onRequestPermissionsResult. Below API 23 the permission is granted at install
                // time, so this branch has nothing to request.
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 3);
            }
        }

        // The interview date is chosen from a picker that opens on today. It is written as
        // day/month/year with no zero padding: day 5 with month index 2 gives "5/3/" followed by
        // the year.
        placeremarks.setOnClickListener(v -> {
            Calendar cal = Calendar.getInstance();
            int year = cal.get(Calendar.YEAR);
            int month = cal.get(Calendar.MONTH);
            int day = cal.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    // month is zero-based
                    placeremarks.setText(String.format("%d/%d/%d", dayOfMonth, month + 1, year));
                }
            }, year, month, day);
            datePickerDialog.show();
        });
        // Kept for uploadImage, which navigates away after a successful save.
        navController = Navigation.findNavController(view);
        // Shows the interview-date question only when both the home city and the job city are past
        // position 0 and differ ignoring case. Choosing the same city hides the question and
        // clears any date already entered. The question text is in Hindi when the saved language
        // is "hi".
        job_city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (job_city.getSelectedItemPosition() == 0 || city.getSelectedItemPosition() == 0) {
                    placeremarks.setVisibility(View.GONE);
                    remarktxt.setVisibility(View.GONE);
                } else {
                    String city_spinner =
                            city.getSelectedItem().toString().trim();
                    String job_city_spinner =
                            job_city.getSelectedItem().toString().trim();
                    String state_spinner =
                            state.getSelectedItem().toString().trim();
                    String job_state_spinner =
                            job_state.getSelectedItem().toString().trim();

                    if (city_spinner.equalsIgnoreCase(job_city_spinner)) {
                        placeremarks.setVisibility(View.GONE);
                        remarktxt.setVisibility(View.GONE);
                        placeremarks.setText("");
                    } else {
                        placeremarks.setVisibility(View.VISIBLE);
                        remarktxt.setVisibility(View.VISIBLE);
                        if (new SharedPrefClass(getActivity()).getLang().equalsIgnoreCase("hi")) {
                            remarktxt.setText(String.format("आप %s में नौकरी करना चाहते  हो और आप %s में रहते हो. आप नौकरी के इंटरव्यू पे कब जा सकते हो.", job_city_spinner, city_spinner));
                        } else {
                            remarktxt.setText(String.format("You have said that you want to work in %s and you live in %s. When can you go to a job interview?", job_city_spinner, city_spinner));
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Same rule as the job_city listener, so the question updates whichever of the two city
        // spinners changes.
        city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (job_city.getSelectedItemPosition() == 0 || city.getSelectedItemPosition() == 0) {
                    placeremarks.setVisibility(View.GONE);
                    remarktxt.setVisibility(View.GONE);
                } else {
                    String city_spinner =
                            city.getSelectedItem().toString().trim();
                    String job_city_spinner =
                            job_city.getSelectedItem().toString().trim();
                    String state_spinner =
                            state.getSelectedItem().toString().trim();
                    String job_state_spinner =
                            job_state.getSelectedItem().toString().trim();

                    if (city_spinner.equalsIgnoreCase(job_city_spinner)) {
                        placeremarks.setVisibility(View.GONE);
                        remarktxt.setVisibility(View.GONE);
                        placeremarks.setText("");
                    } else {
                        placeremarks.setVisibility(View.VISIBLE);
                        remarktxt.setVisibility(View.VISIBLE);
                        if (new SharedPrefClass(getActivity()).getLang().equalsIgnoreCase("hi")) {
                            remarktxt.setText(String.format("आप %s में नौकरी करना चाहते  हो और आप %s में रहते हो. आप नौकरी के इंटरव्यू पे कब जा सकते हो.", job_city_spinner, city_spinner));
                        } else {
                            remarktxt.setText(String.format("You have said that you want to work in %s and you live in %s. When can you go to a job interview?", job_city_spinner, city_spinner));
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The whole submit path starts here: checkValidation, then checkFlag, then uploadImage.
        submitBtn.setOnClickListener(v -> checkValidation());

        // Hides the experience spinner and records the fresher label. uploadImage compares
        // fresherString with R.string.experienced, so the button text must equal that resource for
        // the spinner value to be saved.
        fresherButton.setOnClickListener(v -> {
            linearExperience.setVisibility(View.GONE);
            fresherString = fresherButton.getText().toString().trim();
        });

        experienceButton.setOnClickListener(v -> {
            linearExperience.setVisibility(View.VISIBLE);
            fresherString = experienceButton.getText().toString().trim();
        });
        // Builds an android.resource URI for the bundled raw video and plays it in the tutorial
        // dialog.
        videodata.setOnClickListener(v -> {
            String url = "android.resource://" + getActivity().getPackageName() + "/" + R.raw.samplevideo;

            showVideo(url);
        });


        // Reopens the skill picker. It hides every skill section, rebuilds skillClasses from
        // R.array.skills, and pre-selects the entries named in the current comma-separated skills
        // text before showing the dialog. Sections are tied to positions in that array: 0
        // delivery, 1 truck, 2 car (with the car-type row), 3 cook and 6 others. For example, text
        // naming entries 1 and 3 reveals the truck and cook sections.
        skills.setOnClickListener(v -> {

            deliveryboylinear.setVisibility(View.GONE);
            truckDriverLinear.setVisibility(View.GONE);
            otherslinear.setVisibility(View.GONE);
            whichcar.setVisibility(View.GONE);
            carDriverLinear.setVisibility(View.GONE);
            cookLinear.setVisibility(View.GONE);
            jobremarks.setVisibility(View.GONE);
            // Clearing first keeps skillClasses the same length as resources_skill, so index j
            // means the same skill in both.
            skillClasses.clear();

            String[] resources_skill = getResources().getStringArray(R.array.skills);

            for (int i = 0; i < resources_skill.length; i++) {
                SkillClass sc = new SkillClass(resources_skill[i]);
                skillClasses.add(sc);
            }

            String skills_string = skills.getText().toString().trim();
            // The text is split on bare commas, which matches the separator Myadapter's submit
            // button writes; a space after a comma would stop that name from matching.
            String[] split_skills_string = skills_string.split(",");
            for (int i = 0; i < split_skills_string.length; i++) {
                for (int j = 0; j < skillClasses.size(); j++) {
                    if (split_skills_string[i].equalsIgnoreCase(resources_skill[j])) {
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

                        // Marks every match, including positions such as 4 and 5 that have no
                        // section of their own.
                        skillClasses.get(j).setIsselected(true);
                    }
                }
            }

            openlist(skillClasses);

        });

    }


    /**
     * Validates in a fixed order and stops at the first failure with a toast: required texts, the
     * three required radio groups, the address, the four location spinners, then checkFlag. Only
     * when all pass does uploadImage run. Part of formModel can already be filled when a later
     * check returns, so every attempt starts from a new FormModel.
     */
    private void checkValidation() {
        formModel = new FormModel();
        if (TextUtils.isEmpty(fullname.getText()) || TextUtils.isEmpty(mobileno.getText()) || TextUtils.isEmpty(age.getText()) ||
                TextUtils.isEmpty(skills.getText())) {
            Toast.makeText(getActivity(), R.string.fillallthedetails, Toast.LENGTH_SHORT).show();
            Log.e("TAG", "checkValidation: edittext");
            return;
        }

        // whichRadioButton both checks the groups and assigns gend, qual, speak and salary, so the
        // reads of those fields below depend on it running first.
        if (!whichRadioButton()) {
            Toast.makeText(getActivity(), R.string.fillallthedetails, Toast.LENGTH_SHORT).show();
            return;
        }
        formModel = new FormModel();
        formModel.setName(fullname.getText().toString().trim());
        formModel.setAge(age.getText().toString().trim());
        formModel.setAdhaarNumber(adhaar.getText().toString().trim());
        formModel.setMobileNumber(mobileno.getText().toString().trim());

        formModel.setGender(gend.getText().toString().trim());
        formModel.setSellerassigned("No");


        formModel.setQualification(qual.getText().toString().trim());

        formModel.setHired("false");


        formModel.setSpeakEnglish(speak.getText().toString().trim());

        // address is bound to the view with id pincode, so this requires that field to be filled.
        if (TextUtils.isEmpty(address.getText())) {
            Toast.makeText(getActivity(), R.string.fillallthedetails, Toast.LENGTH_SHORT).show();
            return;
        }

        // A spinner still shows its placeholder when its text equals R.string.selectState or
        // R.string.selectCity. The first entries of the state and city arrays must therefore equal
        // those strings for this check to work.
        if (state.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.selectState)) ||
                city.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.selectCity)) ||
                job_state.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.selectState)) ||
                job_city.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.selectCity))) {
            Toast.makeText(getActivity(), R.string.dropdown_select, Toast.LENGTH_SHORT).show();
            return;
        }
        // checkFlag returning false shows a separate "empty" message instead of the general
        // fill-all-details message.
        if (checkFlag()) {
            uploadImage();
        } else {
            Toast.makeText(getActivity(), R.string.empty_check, Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Resolves the remaining radio selections into fields and says whether the form may be saved.
     * Both the fresher-or-experienced group and the expected salary group must have a checked
     * button; after that, FLAG chooses which extra group, if any, is also required.
     */
    private boolean checkFlag() {

        int checkedRadioButtonId = travelUpto.getCheckedRadioButtonId();
        // With nothing checked the ID is -1, which is View.NO_ID, and findViewById returns null.
        // uploadImage guards travelButton against that null.
        travelButton = root.findViewById(checkedRadioButtonId);

        checkedRadioButtonId = experiencedorFresher.getCheckedRadioButtonId();

        if (checkedRadioButtonId == -1) {
            return false;
        }
        if (checkedRadioButtonId == 1) {
            experienceButton = root.findViewById(checkedRadioButtonId);
        }
        if (checkedRadioButtonId == 0) {
            fresherButton = root.findViewById(checkedRadioButtonId);
        }


        checkedRadioButtonId = expSalary.getCheckedRadioButtonId();

        if (checkedRadioButtonId == -1) {
            return false;
        }
        salary = root.findViewById(checkedRadioButtonId);

        // Cases 2, 3 and 4 fall through to the same check on the cook group. Case 15 copies the
        // job remarks into skilldesc, case 20 always passes, and any other value fails. With FLAG
        // at 0 the method passes as soon as both earlier groups are checked.
        switch (FLAG) {
            case 0:
                return true;

            case 1:

                checkedRadioButtonId = haveTwowheeler.getCheckedRadioButtonId();
                if (checkedRadioButtonId == -1) {
                    return false;
                }
                radioButton = root.findViewById(checkedRadioButtonId);
                return true;

            case 2:

            case 3:

            case 4:

                checkedRadioButtonId = cookNonveg.getCheckedRadioButtonId();
                if (checkedRadioButtonId == -1) {
                    return false;
                }
                cooknonveg = root.findViewById(checkedRadioButtonId);
                return true;

            case 15:
                skilldesc = jobremarks.getText().toString().trim();
                return true;
            case 20:

                return true;

            default:
                return false;


        }


    }

    /**
     * Returns false unless gender, qualification and spoken English each have a checked button,
     * and otherwise resolves them into gend, qual and speak. Expected salary is looked up but not
     * required here; checkFlag enforces it before uploadImage reads salary.
     */
    public boolean whichRadioButton() {

        int gender_selected = gender.getCheckedRadioButtonId();
        int qualification_selected = qualification.getCheckedRadioButtonId();
        int speak_english_selected = speakEnglish.getCheckedRadioButtonId();
        int expected_salary = expSalary.getCheckedRadioButtonId();

        if ((gender_selected == -1) || (qualification_selected == -1) || (speak_english_selected == -1)
        ) {
            return false;
        }

        gend = root.findViewById(gender_selected);
        qual = root.findViewById(qualification_selected);
        speak = root.findViewById(speak_english_selected);
        salary = root.findViewById(expected_salary);
        return true;
    }

    /**
     * Binds the section layouts and spinners and gives each spinner its adapter. It also sets up
     * the cascade: selecting a home state swaps the city adapter and the parallel ID list in
     * myOptions, and selecting a job state swaps only the job city adapter.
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

        experienceAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.experience,
                R.layout.spinneritem);
        experienceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        experience.setAdapter(experienceAdapter);

        stateAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.statename,
                R.layout.spinneritem);
        stateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        state.setAdapter(stateAdapter);

        // statenameID must line up index for index with statename, because uploadImage reads the
        // state topic ID at the spinner's selected position.
        stateOption = Arrays.asList(getResources().getStringArray(R.array.statenameID));

        cityAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.something,
                R.layout.spinneritem);
        cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        city.setAdapter(cityAdapter);

        jobstateAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.statename,
                R.layout.spinneritem);
        jobstateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        job_state.setAdapter(jobstateAdapter);
        stateOption = Arrays.asList(getResources().getStringArray(R.array.statenameID));

        jobcityAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.something,
                R.layout.spinneritem);
        jobcityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        job_city.setAdapter(jobcityAdapter);

        state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                // Each position from 1 to 13 loads that state's city names together with its
                // parallel ID array. Position 0 changes nothing, so the adapter already in place
                // is set again below.
                switch (position) {
                    case 0:
                        break;
                    case 1:
                        cityAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.delhicity,
                                R.layout.spinneritem);
                        myOptions = Arrays.asList(getResources().getStringArray(R.array.delhicityID));
                        break;
                    case 2:
                        cityAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.upcity,
                                R.layout.spinneritem);
                        myOptions = Arrays.asList(getResources().getStringArray(R.array.upcityID));
                        break;

                    case 3:
                        cityAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.haryanacity,
                                R.layout.spinneritem);
                        myOptions = Arrays.asList(getResources().getStringArray(R.array.haryanacityID));
                        break;
                    case 4:
                        cityAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.biharcity,
                                R.layout.spinneritem);
                        myOptions = Arrays.asList(getResources().getStringArray(R.array.biharcityID));
                        break;
                    case 5:
                        cityAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.mpcity,
                                R.layout.spinneritem);
                        myOptions = Arrays.asList(getResources().getStringArray(R.array.mpcityID));
                        break;
                    case 6:
                        cityAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.maharashtracity,
                                R.layout.spinneritem);
                        myOptions = Arrays.asList(getResources().getStringArray(R.array.maharashtracityID));
                        break;

                    case 7:
                        cityAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.chattisgarhcity,
                                R.layout.spinneritem);
                        myOptions = Arrays.asList(getResources().getStringArray(R.array.chattisgarhcityID));
                        break;
                    case 8:
                        cityAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.jharkhandcity,
                                R.layout.spinneritem);
                        myOptions = Arrays.asList(getResources().getStringArray(R.array.jharkhandcityID));
                        break;
                    case 9:
                        cityAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.gujaratcity,
                                R.layout.spinneritem);
                        myOptions = Arrays.asList(getResources().getStringArray(R.array.gujaratcityID));
                        break;

                    case 10:
                        cityAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.rajasthancity,
                                R.layout.spinneritem);
                        myOptions = Arrays.asList(getResources().getStringArray(R.array.rajasthancityID));
                        break;

                    case 11:
                        cityAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.punjabcity,
                                R.layout.spinneritem);
                        myOptions = Arrays.asList(getResources().getStringArray(R.array.punjabcityID));
                        break;

                    case 12:
                        cityAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.westbengalcity,
                                R.layout.spinneritem);
                        myOptions = Arrays.asList(getResources().getStringArray(R.array.westbengalcityID));
                        break;

                    case 13:
                        cityAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.othercity,
                                R.layout.spinneritem);
                        myOptions = Arrays.asList(getResources().getStringArray(R.array.othercity));
                        break;
                }

                // Setting a new adapter replaces the city entries, so the city spinner is refilled
                // after every state selection.
                cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                city.setAdapter(cityAdapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // Mirrors the home-state cascade for the job location, but keeps no ID list, because job
        // city IDs are never used as topics.
        job_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                switch (position) {
                    case 0:
                        break;
                    case 1:
                        jobcityAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.delhicity,
                                R.layout.spinneritem);
                        break;
                    case 2:
                        jobcityAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.upcity,
                                R.layout.spinneritem);
                        break;

                    case 3:
                        jobcityAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.haryanacity,
                                R.layout.spinneritem);
                        break;
                    case 4:
                        jobcityAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.biharcity,
                                R.layout.spinneritem);
                        break;
                    case 5:
                        jobcityAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.mpcity,
                                R.layout.spinneritem);
                        break;
                    case 6:
                        jobcityAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.maharashtracity,
                                R.layout.spinneritem);
                        break;

                    case 7:
                        jobcityAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.chattisgarhcity,
                                R.layout.spinneritem);
                        break;
                    case 8:
                        jobcityAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.jharkhandcity,
                                R.layout.spinneritem);
                        break;
                    case 9:
                        jobcityAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.gujaratcity,
                                R.layout.spinneritem);
                        break;

                    case 10:
                        jobcityAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.rajasthancity,
                                R.layout.spinneritem);
                        break;

                    case 11:
                        jobcityAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.punjabcity,
                                R.layout.spinneritem);
                        break;
                    case 12:
                        jobcityAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.westbengalcity,
                                R.layout.spinneritem);
                        break;

                    case 13:
                        jobcityAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.othercity,
                                R.layout.spinneritem);
                        break;
                }

                jobcityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                job_city.setAdapter(jobcityAdapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });


    }

    /**
     * stateOption and myOptions are the topic-ID lists read by position in uploadImage. myOptions
     * stays null until the home state spinner selects a position from 1 to 13.
     */
    private List<String> stateOption;
    private List<String> myOptions;


    private ArrayAdapter<CharSequence> stateAdapter, experienceAdapter, cityAdapter, skillsAdapter, jobstateAdapter, jobcityAdapter;

    /**
     * Completes formModel from the remaining widgets, subscribes to the state and city topics, and
     * then saves, but only if a picture was chosen. The steps run as a chain: upload the photo,
     * get its download URL, then write Forms/<uid>. Once that write succeeds it starts the video
     * upload, updates Users/<uid> and sets the Resume flag. Every failure dismisses the progress
     * dialog and shows a toast.
     */
    public void uploadImage() {
        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage(getString(R.string.savingdetails));
        mProgressDialog.show();
        Location loc = null;
        // checkValidation assigns formModel before calling this method, so the block runs on every
        // submit.
        if (formModel != null) {
            // This returns the cached fix right away; a lookup started now only helps a later
            // submit.
            loc = doGetLocation();
            formModel.setState(state.getSelectedItem().toString().trim());
            formModel.setCity(city.getSelectedItem().toString().trim());
            // The experience spinner counts only when the experienced label was clicked; otherwise
            // the zero-years string is stored.
            if (fresherString.equalsIgnoreCase(getString(R.string.experienced))) {
                formModel.setExperience(experience.getSelectedItem().toString().trim());
            } else {
                formModel.setExperience(getString(R.string._0years));
            }

            if (fresherString.equalsIgnoreCase(getString(R.string.fresher))) {
                formModel.setFresherOrExperienced(fresherString);
            } else {
                formModel.setFresherOrExperienced(fresherString);
            }


            formModel.setExpectedSalary(salary.getText().toString().trim());
            // setSkillss hides the travel row for truck or car drivers, and then no travel range
            // is saved even if one was checked earlier.
            if (travelinear.getVisibility() == View.VISIBLE && travelButton != null) {
                formModel.setTravelUpto(travelButton.getText().toString().trim());
            } else {
                formModel.setTravelUpto("");
            }

            formModel.setAddress(address.getText().toString().trim());

            formModel.setJobState(job_state.getSelectedItem().toString().trim());

            formModel.setJobCity(job_city.getSelectedItem().toString().trim());

            formModel.setJobRemarks(placeremarks.getText().toString().trim());
            formModel.setJobpincode(job_address.getText().toString().trim());
            formModel.setJobpincode(job_address.getText().toString().trim());
            formModel.setJobpincode(job_address.getText().toString().trim());

            // Without a known fix, both coordinates are stored as 0.0.
            if (loc != null) {
                formModel.setLongitude(loc.getLongitude());
                formModel.setLatitude(loc.getLatitude());
            } else {
                formModel.setLongitude(0.0);
                formModel.setLatitude(0.0);
            }
            formModel.setSkills(skills.getText().toString().trim());

            ArrayList<String> additionalParts = new ArrayList<>();

            // Joins each checkbox label list into one comma-separated string: the list's toString
            // gives "[A, B]", the brackets are cut, and ", " becomes ",", giving "A,B". The same
            // transform also removes the space after any comma inside a label.
            if (whichtrucklist.size() > 0) {
                String s = whichtrucklist.toString();
                String s1 = s.substring(1, s.length() - 1);
                String commaSeparated = s1.replace(", ", ",");

                additionalParts.add(commaSeparated);
            }
            if (whichcarlist.size() > 0) {
                String s = whichcarlist.toString();
                String s1 = s.substring(1, s.length() - 1);
                String commaSeparated = s1.replace(", ", ",");

                additionalParts.add(commaSeparated);
            }
            if (ohterslist.size() > 0) {
                String s = ohterslist.toString();
                String s1 = s.substring(1, s.length() - 1);
                String commaSeparated = s1.replace(", ", ",");
                additionalParts.add(commaSeparated);
            }

            // These groups are read whether or not their sections are visible, so a choice made
            // before a skill was deselected is still added.
            int id_radio = haveTwowheeler.getCheckedRadioButtonId();

            if (id_radio != -1) {
                radioButton = root.findViewById(id_radio);
                additionalParts.add(radioButton.getText().toString());
            }

            id_radio = whichCargroup.getCheckedRadioButtonId();

            if (id_radio != -1) {
                carradiobtn = root.findViewById(id_radio);
                additionalParts.add(carradiobtn.getText().toString());
            }

            id_radio = cookNonveg.getCheckedRadioButtonId();

            if (id_radio != -1) {
                cooknonveg = root.findViewById(id_radio);
                additionalParts.add(cooknonveg.getText().toString());
            }

            if (!jobremarks.getText().toString().trim().equalsIgnoreCase("")) {
                additionalParts.add(jobremarks.getText().toString().trim());
            }
            // additionalParts is joined the same way, e.g. ["A,B", "C"] becomes "A,B,C". With
            // nothing to add, the literal "Not selected" is stored.
            if (additionalParts.size() > 0) {
                String listString = additionalParts.toString();
                String removedBrackets = listString.substring(1, listString.length() - 1);
                String commaSeparated = removedBrackets.replace(", ", ",");

                formModel.setAdditional(commaSeparated);

            } else {
                formModel.setAdditional("Not selected");
            }
        }


        // Both lookups rely on the ID arrays lining up with the name arrays. For example, city
        // position 3 uses the fourth entry of the selected state's ID array as the topic.
        topic = myOptions.get(city.getSelectedItemPosition());
        top = stateOption.get(state.getSelectedItemPosition());


        FirebaseMessaging.getInstance().subscribeToTopic(top.trim());
        FirebaseMessaging.getInstance().subscribeToTopic(topic.trim());


        // Without a chosen picture nothing is uploaded or written. The topic subscriptions above
        // have already been requested by this point.
        if (mImageUri != null) {


            Calendar calfordate = Calendar.getInstance();
            long time_value = calfordate.getTimeInMillis();
            // The pattern is 24-hour and ends in a space, e.g. 14:05:09 is stored as "14:05:09 ".
            // It uses the default locale.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss ");
            // updatedDate is set before the upload, and createdDate is set from the same
            // time_value after it, so both hold the same timestamp.
            formModel.setUpdatedDate(simpleDateFormat.format(new Date(time_value)));

            // The object name is the current time in milliseconds plus an extension from
            // getFileExtension. When the resolver reports no type, string concatenation turns the
            // null extension into "null".
            mStrorage.child(System.currentTimeMillis()
                    + "." + getFileExtension(mImageUri))
                    .putFile(mImageUri)
                    .addOnSuccessListener(taskSnapshot -> {
                        // putFile's snapshot only confirms the upload; a second request is needed
                        // to get the public download URL, which is stored as the image.
                        taskSnapshot.getStorage().getDownloadUrl().addOnSuccessListener(uri -> {
                            String url = uri.toString();
                            formModel.setImage(url);
                            formModel.setCreatedDate(simpleDateFormat.format(new Date(time_value)));

                            String currentUserId = FirebaseAuth.getInstance().getCurrentUser().getUid();


                            // setValue replaces the whole Forms/<uid> node with the model, so any
                            // child left there from an earlier save is overwritten.
                            FirebaseDatabase.getInstance().getReference("Forms").child(currentUserId)
                                    .setValue(formModel).addOnCompleteListener(new OnCompleteListener<Void>() {
                                @Override
                                public void onComplete(@NonNull Task<Void> task) {
                                    if (task.isSuccessful()) {

                                        // Started only after the Forms write completes, because
                                        // upload_video writes the videoUrl child under the same
                                        // node, and running before setValue would let the full
                                        // replace overwrite it.
                                        upload_video();

                                        if (mProgressDialog.isShowing()) {
                                            mProgressDialog.dismiss();
                                        }
                                        // These Users writes are fired without waiting for their
                                        // results, and only the Resume write below reports back.
                                        FirebaseDatabase.getInstance().getReference("Users").child(FirebaseAuth.getInstance().getCurrentUser().getUid()).child("fullName").setValue(formModel.getName());
                                        FirebaseDatabase.getInstance().getReference("Users").child(FirebaseAuth.getInstance().getCurrentUser().getUid()).child("imageurl").setValue(url);
                                        FirebaseDatabase.getInstance().getReference("Users").child(FirebaseAuth.getInstance().getCurrentUser().getUid()).child("city").setValue(formModel.getCity());
                                        FirebaseDatabase.getInstance().getReference("Users").child(FirebaseAuth.getInstance().getCurrentUser().getUid()).child("state").setValue(formModel.getState());
                                        FirebaseDatabase.getInstance().getReference("Users").child(FirebaseAuth.getInstance().getCurrentUser().getUid()).child("stateId").setValue(top);
                                        FirebaseDatabase.getInstance().getReference("Users").child(FirebaseAuth.getInstance().getCurrentUser().getUid()).child("cityId").setValue(topic);
                                        // The "True" written here is what check reads
                                        // case-insensitively to show doneResume on later visits.
                                        FirebaseDatabase.getInstance().getReference("paymentDone").child(FirebaseAuth.getInstance().getCurrentUser().getUid()).child("Resume").setValue("True").addOnCompleteListener(new OnCompleteListener<Void>() {
                                            @Override
                                            public void onComplete(@NonNull Task<Void> task) {
                                                if (task.isSuccessful()) {
                                                    Toast.makeText(getContext(), getString(R.string.Updated), Toast.LENGTH_SHORT).show();
                                                    // Navigates only when the current destination is
                                                    // navigation_hired, so the save leaves the user
                                                    // where they are in other destinations.
                                                    if (navController.getCurrentDestination().getId() == R.id.navigation_hired) {
                                                        navController.navigate(R.id.action_createResume_to_navigation_profile);
                                                    }
                                                } else {
                                                    Toast.makeText(getContext(), R.string.erroroccoured, Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        });
                                    } else {
                                        if (mProgressDialog.isShowing()) {
                                            mProgressDialog.dismiss();
                                        }
                                        Toast.makeText(getActivity(), getString(R.string.erroroccoured), Toast.LENGTH_SHORT).show();

                                    }

                                }

                            });
                        }).addOnFailureListener(e -> {
                            if (mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                            Toast.makeText(getActivity(), R.string.erroroccoured, Toast.LENGTH_SHORT).show();

                        });

                    }).addOnFailureListener(e -> {
                        if (mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                        Toast.makeText(getActivity(), e.getMessage() + "", Toast.LENGTH_SHORT).show();
                    });
        } else {
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            Toast.makeText(getActivity(), R.string.imageuploadcheck, Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Returns the file extension for the Uri's MIME type as reported by the content resolver, for
     * example "jpg" for image/jpeg. It returns null when the resolver or the MIME map has no
     * answer. The result names the uploaded object and is also shown as the chosen-file label.
     */
    private String getFileExtension(Uri uri) {
        ContentResolver cR = getActivity().getContentResolver();
        MimeTypeMap mime = MimeTypeMap.getSingleton();
        return mime.getExtensionFromMimeType(cR.getType(uri));
    }


    /**
     * Stores the chosen picture or video Uri and shows its extension as a label. For request code
     * 123, a result with a data Uri comes from the gallery branch of startDialog, and a result
     * without one is treated as the camera branch.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 123 && resultCode == Activity.RESULT_OK) {
            if (data != null && data.getData() != null) {
                mImageUri = data.getData();
                if (mImageUri != null) {
                    nameofthefile.setText(getFileExtension(mImageUri));
                }
            } else {
                File storageDir = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                // The camera writes to the fixed file named in startDialog and usually returns no
                // data Intent, or one without a data Uri. The Uri is rebuilt from the same path, so
                // the two path strings must stay identical.
                mImageUri = Uri.fromFile(new File(storageDir.getPath() + "/Imgfile.jpg"));
                if (mImageUri != null) {
                    nameofthefile.setText("jpg");
                }
            }
        }
        // The video needs a data Uri in the result, because videodialog's camera branch sets no
        // output file to rebuild.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            mVideoUri = data.getData();
            if (mVideoUri != null) {
                videofile.setText(getFileExtension(mVideoUri));
            }
        }

    }

    /**
     * Uploads the chosen video to the receivedVideo folder and then writes only the videoUrl child
     * of Forms/<uid>, leaving the rest of the node in place. Without a chosen video, only the
     * in-memory model's videoUrl is set to an empty string.
     */
    void upload_video() {
        if (mVideoUri != null) {

            mStroragevideo.child(System.currentTimeMillis()
                    + "." + getFileExtension(mVideoUri))
                    .putFile(mVideoUri)
                    .addOnSuccessListener(taskSnapshot -> {
                        taskSnapshot.getStorage().getDownloadUrl().addOnSuccessListener(uri -> {
                            String url = uri.toString();

                            formModel.setVideoUrl(url);

                            FirebaseDatabase.getInstance().getReference("Forms").child(FirebaseAuth.getInstance().getCurrentUser().getUid()).
                                    child("videoUrl").setValue(formModel.getVideoUrl());

                        }).addOnFailureListener(e -> Toast.makeText(getActivity(), R.string.erroroccoured, Toast.LENGTH_SHORT).show());
                    });
        } else {
            formModel.setVideoUrl("");

        }

    }

    /**
     * Handles only code 3 from onViewCreated. On a grant it starts a last-known-location lookup
     * whose result fills requestlocation later; on a denial it shows a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 3) {
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                doGetLocation();
            } else {
                Toast.makeText(getActivity(), "permission denied for location", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Returns requestlocation as it is now, and if the permission is granted and either the GPS or
     * the network provider is on, starts an async last-known-location lookup. When that fix
     * arrives, non-null, it replaces requestlocation, so a later call or submit sees it. With both
     * providers off, no lookup starts and the cached value is returned unchanged.
     */
    public Location doGetLocation() {
        LocationManager lm;

        boolean gps_enabled, network_enabled;
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            lm = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
            network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            if (gps_enabled || network_enabled) {
                FusedLocationProviderClient mFusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity());

                mFusedLocationClient.getLastLocation().addOnSuccessListener(getActivity(), location -> {
                    // The last known location can be null.

                    if (location != null) {
                        requestlocation = location;

                        // Geocoder does blocking work and can throw IOException, for example
                        // without network access; that exception is only printed.
                        Geocoder geocoder = new Geocoder(getContext(), Locale.ENGLISH);
                        try {
                            geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
        return requestlocation;
    }

    /**
     * Builds and connects the Play services client once, then checks whether the device settings
     * allow a high-accuracy location request. If the check needs user action, it shows the system
     * prompt. The 30-second and 5-second intervals only describe the request being checked, since
     * no updates are requested here.
     */
    public void enableLoc(Activity context) {
        if (googleApiClient == null) {
            googleApiClient = new GoogleApiClient.Builder(getActivity())
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                        @Override
                        public void onConnected(Bundle bundle) {

                        }

                        @Override
                        public void onConnectionSuspended(int i) {
                            // After a suspended connection the client reconnects immediately.
                            googleApiClient.connect();
                        }
                    })
                    .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                        @Override
                        public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

                            Log.d("Location error", "Location error " + connectionResult.getErrorCode());
                        }
                    }).build();
            googleApiClient.connect();

            LocationRequest locationRequest = LocationRequest.create();
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            locationRequest.setInterval(30 * 1000);
            locationRequest.setFastestInterval(5 * 1000);
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                    .addLocationRequest(locationRequest);

            builder.setAlwaysShow(true);

            PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi
                    .checkLocationSettings(googleApiClient, builder.build());
            result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
                @Override
                public void onResult(LocationSettingsResult result) {
                    final Status status = result.getStatus();
                    switch (status.getStatusCode()) {
                        // startResolutionForResult is called on the activity passed in, so the
                        // outcome of the prompt goes to that activity's onActivityResult with code
                        // 1, not to this fragment. Other status codes are left unhandled.
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:

                            // Ask the user to turn on location.
                            try {
                                status.startResolutionForResult(context, 1);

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
     * Plays a video in a non-cancelable dialog and offers a skip control that unlocks after a
     * five-second countdown. The dialog closes on completion, on skip or on the close icon.
     * Completion and skip always record the first-view flag; the close icon records it only if
     * playback is still running.
     */
    void showVideo(String videoPath) {
        Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.bidatatutorial);
        dialog.setCancelable(false);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(Objects.requireNonNull(dialog.getWindow()).getAttributes());
        // The dialog takes 95 percent of the screen width; for a 1080-pixel-wide display, 1080 *
        // 0.95 = 1026 pixels.
        lp.width = (int) (getActivity().getResources().getDisplayMetrics().widthPixels * 0.95);

        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView skip = dialog.findViewById(R.id.skiptv);
        ImageView close = dialog.findViewById(R.id.closedialog);
        skip.setEnabled(false);
        skip.setVisibility(View.GONE);
        VideoView videoAd = dialog.findViewById(R.id.videoad);
        MediaController mediaController = new MediaController(getActivity());
        mediaController.setAnchorView(videoAd);
        videoAd.setVisibility(View.GONE);
        videoAd.setMediaController(mediaController);
        ProgressDialog mprogress = new ProgressDialog(getActivity());
        mprogress.setMessage(getString(R.string.fetchingdetails));
        // This progress dialog is dismissed only by the completion, skip and close handlers below,
        // so it stays up while the video plays.
        mprogress.show();
        videoAd.setVideoURI(Uri.parse(videoPath));
        videoAd.setVisibility(View.VISIBLE);
        videoAd.requestFocus();
        // Draws the video surface above the dialog window, since a SurfaceView is otherwise placed
        // behind its window.
        videoAd.setZOrderOnTop(true);
        videoAd.start();
        videoAd.setOnPreparedListener(mp -> {
            skip.setVisibility(View.VISIBLE);

            // The countdown starts only once the media is prepared, so loading time does not use
            // up the five seconds.
            new CountDownTimer(5000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division truncates: 4,999 ms left shows as 4 sec.
                    skip.setText(String.format("skip video in %d sec", millisUntilFinished / 1000));
                    skip.setEnabled(false);
                }

                @Override
                public void onFinish() {
                    skip.setText("Skip video >>");
                    skip.setEnabled(true);
                }
            }.start();

        });
        videoAd.setOnCompletionListener(mp -> {

            dialog.dismiss();
            mprogress.dismiss();
            new SharedPrefClass(getActivity().getApplicationContext()).setfirst(true);
            if (videoAd.isPlaying()) {
                videoAd.stopPlayback();
            }
        });

        skip.setOnClickListener(view -> {
            dialog.dismiss();
            mprogress.dismiss();
            new SharedPrefClass(getActivity().getApplicationContext()).setfirst(true);
            if (videoAd.isPlaying()) {
                videoAd.stopPlayback();
            }

        });

        close.setOnClickListener(view -> {
            dialog.dismiss();
            mprogress.dismiss();

            if (videoAd.isPlaying()) {
                videoAd.stopPlayback();
                new SharedPrefClass(getActivity().getApplicationContext()).setfirst(true);

            }

        });


        dialog.show();
    }

    /**
     * Shows the skill list in a dialog 95 percent of the screen wide. The dialog and its submit
     * button are kept in fields so Myadapter can dismiss the dialog and write the chosen skills
     * back.
     */
    void openlist(ArrayList<SkillClass> skillClasses) {


        dialog = new Dialog(getActivity(), android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        dialog.setContentView(R.layout.skilllist);
        ListView lv = dialog.findViewById(R.id.lv);
        button = dialog.findViewById(R.id.submitclick);


        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(Objects.requireNonNull(dialog.getWindow()).getAttributes());
        lp.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.95);

        dialog.getWindow().setAttributes(lp);
        Myadapter adapter = new Myadapter(skillClasses);

        lv.setAdapter(adapter);
        dialog.show();


    }

    /**
     * Adds a checkbox's label to its list when it is checked and removes one copy when it is
     * unchecked. Truck sizes go to whichtrucklist, car types to whichcarlist, and trade checkboxes
     * to ohterslist. Labels are stored as displayed text, so uploadImage saves them in that form.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

        switch (compoundButton.getId()) {
            case R.id.lcv:
            case R.id.container:
            case R.id.dumper:
            case R.id.trailor:
            case R.id.twotwoFt:
            case R.id.threetwoft:
                if (compoundButton.isChecked()) {
                    whichtrucklist.add(compoundButton.getText().toString());
                } else {
                    whichtrucklist.remove(compoundButton.getText().toString());

                }
                break;


            case R.id.Sedan:
            case R.id.Hatchback:
            case R.id.SUV:
                if (compoundButton.isChecked()) {
                    whichcarlist.add(compoundButton.getText().toString());
                } else {
                    whichcarlist.remove(compoundButton.getText().toString());

                }
                break;

            case R.id.cook:
            case R.id.carpenter:
            case R.id.machine_Work:
            case R.id.tailor:
            case R.id.labour:
            case R.id.plumber:
            case R.id.electrician:
            case R.id.dogwalker:
            case R.id.officeboy:
                if (compoundButton.isChecked()) {
                    ohterslist.add(compoundButton.getText().toString());
                } else {
                    ohterslist.remove(compoundButton.getText().toString());
                }

                break;
        }

    }

    /**
     * Applies the skills chosen in the dialog after its submit button: it hides every section,
     * shows the travel row, then for each named skill reveals its section by position in
     * R.array.skills. Truck (1) and car (2) also hide the travel row. It appends a fresh set of
     * SkillClass entries without clearing the list; the skills click listener clears the list
     * before its own rebuild.
     */
    private void setSkillss() {
        deliveryboylinear.setVisibility(View.GONE);
        truckDriverLinear.setVisibility(View.GONE);
        otherslinear.setVisibility(View.GONE);
        whichcar.setVisibility(View.GONE);
        carDriverLinear.setVisibility(View.GONE);
        cookLinear.setVisibility(View.GONE);
        travelinear.setVisibility(View.VISIBLE);
        jobremarks.setVisibility(View.GONE);

        String[] resources_skill = getResources().getStringArray(R.array.skills);

        for (int i = 0; i < resources_skill.length; i++) {
            SkillClass sc = new SkillClass(resources_skill[i]);
            skillClasses.add(sc);
        }

        String skills_string = skills.getText().toString().trim();
        String[] split_skills_string = skills_string.split(",");
        for (int i = 0; i < split_skills_string.length; i++) {
            for (int j = 0; j < skillClasses.size(); j++) {
                // Names are compared ignoring case with the entries' own names, against the
                // comma-joined text that Myadapter just wrote into skills.
                if (split_skills_string[i].equalsIgnoreCase(skillClasses.get(j).getName())) {
                    if (j == 0) {
                        deliveryboylinear.setVisibility(View.VISIBLE);
                        skillClasses.get(0).setIsselected(true);
                    }

                    if (j == 1) {
                        truckDriverLinear.setVisibility(View.VISIBLE);
                        skillClasses.get(1).setIsselected(true);
                        travelinear.setVisibility(View.GONE);
                    }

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
    }

    /**
     * Adapter for the skill dialog. Each row shows a skill name with a tick when selected, and
     * tapping a row toggles the skill's isselected flag. strings collects the selected names as
     * rows are bound and toggled. The submit button joins strings into the skills text and then
     * calls setSkillss.
     */
    public class Myadapter extends BaseAdapter {

        final ArrayList<String> strings = new ArrayList<>();
        ArrayList<SkillClass> arrayList;

        public Myadapter(ArrayList<SkillClass> skillClasses) {
            arrayList = skillClasses;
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
            // Every row reports the same ID, the list size.
            return arrayList.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is ignored, so each bind
            // reattaches the listeners below.
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            View v = inflater.inflate(R.layout.selectionitem, parent, false);
            TextView name = v.findViewById(R.id.name);
            ImageView select = v.findViewById(R.id.select);

            select.setVisibility(View.INVISIBLE);
            name.setText(arrayList.get(position).getName());
            if (arrayList.get(position).isIsselected()) {
                select.setVisibility(View.VISIBLE);
                // A selected row adds its name each time it is bound, so scrolling can add copies.
                // Both click handlers remove duplicates before using the list.
                strings.add(arrayList.get(position).getName());
            } else {
                select.setVisibility(View.INVISIBLE);
                // Removes a name that is no longer selected; remove(Object) drops the first equal
                // entry.
                for (int i = 0; i < strings.size(); i++) {
                    if (strings.get(i).equalsIgnoreCase(arrayList.get(position).getName())) {
                        strings.remove(arrayList.get(position).getName());
                    }
                }
            }

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // This will remove duplicates from the list
                    LinkedHashSet<String> hashset = new LinkedHashSet<>();
                    // A LinkedHashSet keeps the first position of each name, so duplicates go
                    // while the order of selection stays.
                    hashset.addAll(strings);
                    strings.clear();
                    strings.addAll(hashset);

                    if (arrayList.get(position).isIsselected()) {
                        arrayList.get(position).setIsselected(false);
                        select.setVisibility(View.INVISIBLE);

                        // After de-duplication the name appears at most once, so the first
                        // iteration removes it and the rest change nothing.
                        for (int i = 0; i < strings.size(); i++) {

                            strings.remove(arrayList.get(position).getName());

                        }
                    } else {
                        arrayList.get(position).setIsselected(true);
                        select.setVisibility(View.VISIBLE);
                        strings.add(arrayList.get(position).getName());

                    }
                }
            });

            // Reattached on every getView call to the same button; all of these listeners share
            // the adapter's strings list, so the last one attached behaves the same as any other.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // This will remove duplicates from the list
                    LinkedHashSet<String> hashset = new LinkedHashSet<>();
                    hashset.addAll(strings);
                    strings.clear();
                    strings.addAll(hashset);

                    // Joins the names as uploadImage does: for ["A", "B"] the toString "[A, B]"
                    // becomes "A,B", which is the format the skills click listener later splits on
                    // commas.
                    String s = strings.toString();
                    String s1 = s.substring(1, s.length() - 1);
                    String commaSeparated = s1.replace(", ", ",");

                    skills.setText(commaSeparated);

                    // setSkillss runs only when this press actually closes a showing dialog.
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                        setSkillss();
                    }

                }
            });

            return v;
        }
    }

}
