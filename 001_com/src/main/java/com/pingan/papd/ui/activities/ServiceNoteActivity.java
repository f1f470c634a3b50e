package com.pingan.papd.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.pingan.papd.R;

public class ServiceNoteActivity extends DiabloActionBarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_note);
        setTitle(R.string.service_note);
        initActionBar();

        ((Button) findViewById(R.id.service_guide_first)).setOnClickListener(new NoteClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply whose "novice_guide" extra is "BIND" (the doctor list's answer) leads on to the guide; any
        // other reply leaves this screen open.
        if (RESULT_OK == resultCode && null != data) {
            String from = data.getStringExtra("novice_guide");
            if ("BIND".equals(from)) {
                // The "bind" flag is passed on to NoviceGuideActivity, and this screen closes.
                Intent intent = new Intent(this, NoviceGuideActivity.class);
                intent.putExtra("novice_guide", "bind");
                startActivity(intent);
                finish();
            }
        }
    }
}
