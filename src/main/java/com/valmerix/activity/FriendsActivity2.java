package com.valmerix.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.valmerix.R;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.datamodels.GoogleContacts;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.UserSessionManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Finds friends from the contacts on the phone (the Google account's contacts): with the user's
 * permission it reads each contact's name, email and phone and sends them to the server, which
 * connects the user with the ones already learning here. Asks for the permission as soon as the
 * screen opens, like FriendsActivity1 does for Facebook.
 */
public class FriendsActivity2 extends BaseActivity implements View.OnClickListener {
    private static final int REQUEST_CONTACTS = 4101;

    private UserSessionManager session;
    private TextView connectButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setStatusBarTheme(this);
        setContentView(R.layout.activity_friends1);
        View title = findViewById(R.id.tvTitle);
        if (title instanceof TextView) {
            ((TextView) title).setText("Find your Friends");
        }
        ImageView backButton = findViewById(R.id.ivBackButton);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(v -> finish());
        session = new UserSessionManager(this);
        connectButton = findViewById(R.id.tvFacebookButton);
        connectButton.setText("Connect with your contacts");
        connectButton.setOnClickListener(this);
        connectButton.performClick();
    }

    @Override
    public void onClick(View view) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            uploadContacts(readContacts());
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_CONTACTS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CONTACTS) {
            return;
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            uploadContacts(readContacts());
        } else {
            Toast.makeText(this, "Allow access to your contacts to find your friends", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * One entry per contact, with the first email and the first phone number found for it.
     */
    private ArrayList<GoogleContacts> readContacts() {
        LinkedHashMap<String, String[]> byContact = new LinkedHashMap<>();
        String[] projection = {ContactsContract.Data.CONTACT_ID, ContactsContract.Data.DISPLAY_NAME,
                ContactsContract.Data.MIMETYPE, ContactsContract.Data.DATA1};
        String selection = ContactsContract.Data.MIMETYPE + " IN (?, ?)";
        String[] args = {ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE,
                ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE};
        try (Cursor cursor = getContentResolver().query(ContactsContract.Data.CONTENT_URI, projection, selection, args, null)) {
            while (cursor != null && cursor.moveToNext()) {
                String id = cursor.getString(0);
                String[] entry = byContact.get(id);
                if (entry == null) {
                    entry = new String[]{cursor.getString(1), "", ""};
                    byContact.put(id, entry);
                }
                int slot = ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE.equals(cursor.getString(2)) ? 1 : 2;
                if (TextUtils.isEmpty(entry[slot]) && cursor.getString(3) != null) {
                    entry[slot] = cursor.getString(3);
                }
            }
        }
        ArrayList<GoogleContacts> contacts = new ArrayList<>();
        for (String[] entry : byContact.values()) {
            contacts.add(new GoogleContacts(entry[0], entry[1], entry[2]));
        }
        return contacts;
    }

    private void uploadContacts(ArrayList<GoogleContacts> contacts) {
        if (contacts.isEmpty()) {
            CommonDialog.newInstance(this).showDialog(null, "No contacts were found on this phone", "OK", false, () -> {
            });
            return;
        }
        CommonParams params = new CommonParams.Builder()
                .add("token", session.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("contacts", new Gson().toJson(contacts))
                .build();
        RestClient.getNewApiInterface().saveGoogleContacts(params.getMap())
                .enqueue(new ResponseResolver<StatusMessage>(this, true, true, "SaveGoogleContacts", params.toString()) {
                    @Override
                    public void success(StatusMessage message) {
                        String text = message != null && !TextUtils.isEmpty(message.getMessage()) ? message.getMessage()
                                : "Great, you are now connected to your friends from your contacts";
                        CommonDialog.newInstance(FriendsActivity2.this).showDialog(null, text, "OK", false,
                                FriendsActivity2.this::finish);
                    }

                    @Override
                    public void failure(APIError error) {
                    }
                });
    }
}
