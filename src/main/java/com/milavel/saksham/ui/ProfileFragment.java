/*
 * Shows the signed-in user's profile and, when they have filled in a form, a visiting card that
 * can be shared as an image through WhatsApp. onCreateView inflates the layout and init binds the
 * views and click handlers. Each onStart shows a progress dialog and starts two one-time reads
 * keyed by the Firebase Auth uid: "Users" fills the name, state and city and subscribes to
 * messaging topics, and "Forms" fills and shows the card. Both share buttons render the card's
 * FrameLayout to a JPEG and pass that file to share_whatsapp. The options menu opens EditProfile,
 * and the logout button signs the user out.
 */
package com.milavel.saksham.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.messaging.FirebaseMessaging;
import com.squareup.picasso.Picasso;
import com.milavel.saksham.Activities.EditProfile;
import com.milavel.saksham.Activities.MainActivity;
import com.milavel.saksham.Helpers.SharedPrefClass;
import com.milavel.saksham.Model.FormModel;
import com.milavel.saksham.Model.UsersModel;
import com.milavel.saksham.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;

public class ProfileFragment extends BaseFragment {

    private View view;
    private SharedPrefClass sharedPrefClass;

    // View Declarations
    private CircleImageView Userimage;
    private TextView fullName, stateuser, cityUser, mobileNumber;
    private LinearLayout statecity, linearLayout;
    private ExtendedFloatingActionButton logoutbtn;
    /**
     * A new dialog is created in every onStart; the Users read's callbacks close it when data or
     * an error arrives, and onStop closes it as well.
     */
    private ProgressDialog mProgressDialog;
    // Model
    UsersModel usersModel;
    // Visiting card views
    FrameLayout visting_card;
    TextView card_name, card_job, card_qualifaction, card_address, card_experience, sharecard;
    ImageView shareimage, card_image;
    LinearLayout sharelink;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // This call is required, or the framework never calls onCreateOptionsMenu or
        // onOptionsItemSelected for this fragment.
        setHasOptionsMenu(true);
        view = inflater.inflate(R.layout.fragment_profile, container, false);
        // init reads from the view field, so it can only run after the inflation above.
        init();

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.profilemenu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId())
        {

            // Only edit_profile is handled here; every other item goes to the superclass, which
            // returns false unless something else consumes it.
            case R.id.edit_profile :
                startActivity(new Intent(getActivity(), EditProfile.class));
                return true;

                default:
                    return super.onOptionsItemSelected(item);
        }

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

    private void init() {

        Userimage = view.findViewById(R.id.imageUser);
        sharedPrefClass = new SharedPrefClass(getActivity());
        linearLayout = view.findViewById(R.id.linearlayout);
        fullName = view.findViewById(R.id.fullName);
        mobileNumber = view.findViewById(R.id.mobileNumber);
        stateuser = view.findViewById(R.id.stateuser);
        cityUser = view.findViewById(R.id.cityuser);
        statecity = view.findViewById(R.id.statecity);
        visting_card = view.findViewById(R.id.visitingImage);
        card_name = view.findViewById(R.id.card_name);
        card_image = view.findViewById(R.id.proImage);
        card_job = view.findViewById(R.id.card_job);
        card_qualifaction = view.findViewById(R.id.card_qualification);
        card_experience = view.findViewById(R.id.card_experience);
        card_address = view.findViewById(R.id.card_address);
        sharelink = view.findViewById(R.id.sharelink);
        shareimage = view.findViewById(R.id.shareimage);
        sharecard = view.findViewById(R.id.share_card);
        // The stored phone number is shown with a fixed "+91 " prefix, straight from preferences
        // and without waiting for the database.
        mobileNumber.setText("+91 " + sharedPrefClass.getPhoneNumber());
        logoutbtn = view.findViewById(R.id.logoutButton);
        logoutbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logging out clears the "checkbox" preferences file and the Firebase session,
                // then starts MainActivity; finishAffinity closes this activity and those below it
                // in the task, so Back cannot return to the profile.
                getActivity().getSharedPreferences("checkbox", Context.MODE_PRIVATE).edit().clear().apply();
                FirebaseAuth.getInstance().signOut();
                Toast.makeText(getActivity(), R.string.logout_done, Toast.LENGTH_SHORT).show();
                startActivity(new Intent(getActivity(), MainActivity.class));
                getActivity().finishAffinity();
            }
        });
        sharecard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both share buttons write to the same card_img.jpg in the app's external files
                // directory, so each share overwrites the previous image.
                saveFrameLayout(visting_card, getActivity().getExternalFilesDir(null).getAbsolutePath() + "/card_img.jpg");
            }
        });


        sharelink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveFrameLayout(visting_card, getActivity().getExternalFilesDir(null).getAbsolutePath() + "/card_img.jpg");
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        mProgressDialog.dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();

        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage(getString(R.string.fetchingdetails));
        mProgressDialog.show();
        // With no signed-in user neither read starts, so the dialog stays up until onStop closes
        // it.
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            FirebaseDatabase.getInstance()
                    .getReference("Users")
                    .orderByKey().equalTo(FirebaseAuth.getInstance().getCurrentUser().getUid())
                    .addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot snapshot) {
                            // The reply can arrive after the fragment has been detached, when
                            // getString, getActivity and the views can no longer be used, so such
                            // a late reply is dropped.
                            if (!isAdded()) return;
                            if (snapshot.exists()) {
                                if (mProgressDialog.isShowing()) {
                                    mProgressDialog.dismiss();
                                }

                                usersModel = snapshot.child(FirebaseAuth.getInstance().getCurrentUser().getUid())
                                        .getValue(UsersModel.class);
                                linearLayout.setVisibility(View.VISIBLE);
                                fullName.setText(usersModel.getFullName());
                                // A state of "No", compared without regard to case, means no state
                                // was given, and the whole state and city row is hidden.
                                if (usersModel.getState().equalsIgnoreCase("No")) {
                                    statecity.setVisibility(View.GONE);
                                } else {
                                    statecity.setVisibility(View.VISIBLE);
                                    stateuser.setText(usersModel.getState());
                                    cityUser.setText(usersModel.getCity());
                                    // The city and state ids are used as FCM topic names, so that
                                    // messages sent to those topics reach this device. This check
                                    // is case-sensitive, unlike the state check above.
                                    if(!"NO".equals(usersModel.getCityId())) {

                                        FirebaseMessaging.getInstance().subscribeToTopic(usersModel.getCityId());
                                        FirebaseMessaging.getInstance().subscribeToTopic(usersModel.getStateId());

                                    }
                                }
                            } else {
                                if (mProgressDialog.isShowing()) {
                                    mProgressDialog.dismiss();
                                }

                                Toast.makeText(getActivity(), R.string.erroroccoured, Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError error) {
                            if (!isAdded()) return;
                            if (mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }

                            Toast.makeText(getActivity(), R.string.erroroccoured, Toast.LENGTH_SHORT).show();
                        }
                    });

            // The Forms read runs alongside the Users read and does not touch the progress dialog;
            // its failure callback does nothing, so the card keeps its layout defaults.
            FirebaseDatabase.getInstance().getReference("Forms")
                    .orderByKey().equalTo(FirebaseAuth.getInstance().getCurrentUser().getUid())
                    .addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot snapshot) {
                            if (!isAdded()) return;
                            if (snapshot.exists()) {
                                // The card and share link are shown first; each card line is then
                                // filled only when its field is present and otherwise keeps its
                                // layout text.
                                visting_card.setVisibility(View.VISIBLE);
                                sharelink.setVisibility(View.VISIBLE);
                                FormModel formModel = snapshot.child(FirebaseAuth.getInstance().getCurrentUser().getUid()).getValue(FormModel.class);
                                if(formModel!=null && formModel.getName()!=null)
                                card_name.setText(String.format("%s: %s", getString(R.string.card_name), capitalizeString(formModel.getName())));

                                if(formModel!=null && formModel.getCity()!=null && formModel.getState()!=null)
                                card_address.setText(String.format("%s: %s-%s", getString(R.string.card_address), capitalizeString(formModel.getCity()), capitalizeString(formModel.getState())));

                                if(formModel!=null && formModel.getSkills()!=null)
                                card_job.setText(String.format("%s: %s", getString(R.string.card_skill), formModel.getSkills()));

                                if(formModel !=null && formModel.getExperience()!=null) {
                                    // An empty experience string shows the _0years text instead of
                                    // a blank value.
                                    if (formModel.getExperience().equalsIgnoreCase(""))
                                        card_experience.setText(String.format("%s: %s",getString(R.string.experienced), getString(R.string._0years)));
                                        
                                    else
                                        card_experience.setText(String.format("%s: %s",getString(R.string.experienced), formModel.getExperience()));

                                }
                                if(formModel !=null && formModel.getQualification()!=null) {
                                    if("".equalsIgnoreCase(formModel.getExperience()))

                                        card_qualifaction.setText(String.format("%s: %s", getString(R.string.card_qual), formModel.getQualification()));
                                    else
                                        card_qualifaction.setText(String.format("%s: %s", getString(R.string.card_qual), formModel.getQualification()));
                                }

                                // A non-empty image URL is loaded into card_image by Picasso, with
                                // the profile drawable shown if loading fails. An empty URL leaves
                                // card_image unchanged. A null image hides the card and its share
                                // button and shows Userimage, while sharelink stays visible.
                                if(formModel.getImage()!=null ) {
                                    if(!formModel.getImage().equalsIgnoreCase("")) {
                                        // Context.getDrawable(int) exists only from API 21
                                        // (LOLLIPOP), so older devices get the drawable through
                                        // Resources.getDrawable instead.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                                            Picasso.get().load(formModel.getImage()).error(getContext().getDrawable(R.drawable.profile)).into(card_image);
                                        else{
                                            Picasso.get().load(formModel.getImage()).error(getContext().getResources().getDrawable(R.drawable.profile)).into(card_image);
                                        }
                                    }
                                }
                                else
                                {
                                    visting_card.setVisibility(View.GONE);
                                    sharecard.setVisibility(View.GONE);
                                    Userimage.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // With no form stored, every card-related view is hidden and only
                                // the plain user image is shown.
                                visting_card.setVisibility(View.GONE);
                                sharecard.setVisibility(View.GONE);
                                Userimage.setVisibility(View.VISIBLE);
                                sharelink.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError error) {

                        }
                    });
        }
    }

    /**
     * Sends an ACTION_SEND aimed only at the com.whatsapp package, or shows a toast when that
     * package is absent. The file is exposed as a content URI through the FileProvider authority,
     * which has to match the provider's declared authority. The read-permission flag lets the
     * receiving app open that URI. The same whatsapp_msg text is attached as the caption in both
     * language branches.
     */
    void share_whatsapp(File img)
    {

        if(appInstalledOrNot("com.whatsapp")){
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.setPackage("com.whatsapp");
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getActivity(), "com.milavel.saksham.MyFileProvider", img));
        share.setType("image/*");
            if(new SharedPrefClass(getActivity()).getLang().equalsIgnoreCase("hi"))
                share.putExtra(Intent.EXTRA_TEXT,getString(R.string.whatsapp_msg));
            else{

                share.putExtra(Intent.EXTRA_TEXT,getString(R.string.whatsapp_msg));
            }
            startActivity(share);
        } else {
            Toast.makeText(getActivity(), R.string.whatsapp_check, Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, and that
     * exception is what turns into the false result.
     */
    private boolean appInstalledOrNot(String packageName) {
        PackageManager pm = getActivity().getPackageManager();
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
        }

        return false;
    }

    /**
     * Renders the view's current drawing cache to a bitmap, writes it as JPEG at quality 100 and
     * shares the file only if the write succeeded. Any exception, including a null bitmap from a
     * view that has not been laid out, ends in an error toast. The finally block frees the cache,
     * so the next call draws the card afresh.
     */
    public void saveFrameLayout(FrameLayout view, String filePath) {
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        //get bitmap from framlayout
        Bitmap bitmap = view.getDrawingCache();
        //save bitmap to image
        try (FileOutputStream fileOutputStream = new FileOutputStream(filePath)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            share_whatsapp(new File(filePath));

        } catch (Exception e) {
            Toast.makeText(getActivity(),getString(R.string.erroroccoured),Toast.LENGTH_SHORT).show();
        } finally {
            view.destroyDrawingCache();
        }

    }

    /**
     * Upper-cases only the first character and leaves the rest unchanged, so "ravi kumar" becomes
     * "Ravi kumar". For "" substring throws, and for null the call throws a NullPointerException;
     * both are caught, and the input is returned as it was.
     */
    public String capitalizeString(String str) {
        try {
            str = str.substring(0, 1).toUpperCase() + str.substring(1);
        } catch (Exception e) {

        }
        return str;
    }
}
