package com.pingan.papd.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.pingan.papd.search.view.VoiceViewLayer;

/**
 * Voice search: the voice panel (VoiceViewLayer) listens and recognises the words said. Started by
 * the search page for a result (EXT_CALLNAME "self"), it hands the words back under "voiceKey"
 * with result code 10299; started from elsewhere (createIntent), it opens the search page with
 * the words. Closing the panel ends it without a result.
 */
public class SearchVoiceViewActivity extends Activity implements VoiceViewLayer.VoiceInputComplete {
    public static final int RESULT_VOICE_KEY = 10299;

    private String callName;
    private String positionCode;
    private String sourcePage;
    private String searchPage;

    public static Intent createIntent(Context context, String positionId, String infoFlow, String buttonUrl) {
        Intent intent = new Intent(context, SearchVoiceViewActivity.class);
        intent.putExtra("EXT_POSITIONCODE", positionId);
        intent.putExtra("EXT_SOURCEPAGE", infoFlow);
        intent.putExtra("EXT_SEARCHPAGE", buttonUrl);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_voice_view_activity);
        Intent intent = getIntent();
        callName = intent.getStringExtra("EXT_CALLNAME");
        positionCode = intent.getStringExtra("EXT_POSITIONCODE");
        sourcePage = intent.getStringExtra("EXT_SOURCEPAGE");
        searchPage = intent.getStringExtra("EXT_SEARCHPAGE");
        VoiceViewLayer voiceLayer = (VoiceViewLayer) findViewById(R.id.search_voice_layer);
        voiceLayer.setVoiceInputListener(this);
        voiceLayer.setStupidCutdown(intent.getStringExtra("EXT_KEYWOEDS"));
        voiceLayer.startVoice();
    }

    @Override
    public void onResult(String result) {
        if (TextUtils.isEmpty(result)) {
            return;
        }
        if ("self".equals(callName)) {
            Intent data = new Intent();
            data.putExtra("voiceKey", result);
            setResult(RESULT_VOICE_KEY, data);
        } else {
            startActivity(Search2Activity.buildSearchIntent(this, result, positionCode, sourcePage, searchPage));
        }
        finish();
    }

    @Override
    public void onCancel() {
        finish();
    }
}
