/*
 * Lets a developer open a React Native plugin screen. submitScheme takes a plugin id, module id
 * and component name from the text fields, or from the matching spinner when a field is blank, and
 * launches the intent that ReactUtils builds from an RnSchemeModel. A two-row list above shows the
 * preset and downloaded plugin version strings from DLPluginManagement, computed once in onAttach.
 * The spinners get fixed preset lists in onActivityCreated, after onViewCreated has bound them.
 */
package com.ixrovo.reactnative.base.debug;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.ixrovo.reactnative.R;
import com.ixrovo.reactnative.download.DLPluginManagement;
import com.ixrovo.reactnative.model.RnSchemeModel;
import com.ixrovo.reactnative.utils.ReactUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class RnDebugStartFragment extends Fragment implements TextView.OnEditorActionListener {

    /**
     * Set in onAttach and used for list rows, spinner adapters, toasts and the launch.
     */
    private Context context;
    private RecyclerView infoRecyclerView;
    /**
     * Both strings are built in onAttach before the list exists and are not rebuilt while the
     * fragment stays attached.
     */
    private String presetVersionText, downloadVersionText;
    private Spinner pluginSpinner, moduleSpinner, componentSpinner;
    private EditText pluginEdit, moduleEdit, componentEdit, paramsEdit;
    private Button submitButton;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // Computing the texts here means they are ready before onViewCreated sets the adapter that
        // reads them.
        loadPluginVersions();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ActivityInfo.startTraceFragment(this.getClass().getName());
        View view = inflater.inflate(R.layout.rn_common_activity_debug_start, container, false);
        ActivityInfo.endTraceFragment(this.getClass().getName());
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        infoRecyclerView = view.findViewById(R.id.info_rv);
        infoRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // Exactly two rows: position 0 shows the preset versions and position 1 the downloaded
        // ones, so getItemCount and the branches in onBindViewHolder must change together.
        infoRecyclerView.setAdapter(new RecyclerView.Adapter() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Rows are plain TextViews made in code, so no item layout is inflated.
                TextView textView = new TextView(context);
                return new RnViewHolder(textView);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                TextView textView = (TextView) holder.itemView;
                if (position == 0) {
                    textView.setText(presetVersionText);
                } else if (position == 1) {
                    textView.setText(downloadVersionText);
                }
            }

            @Override
            public int getItemCount() {
                return 2;
            }
        });

        pluginSpinner = view.findViewById(R.id.plugin_spinner);
        moduleSpinner = view.findViewById(R.id.module_spinner);
        componentSpinner = view.findViewById(R.id.component_spinner);
        pluginEdit = view.findViewById(R.id.plugin_et);
        moduleEdit = view.findViewById(R.id.module_et);
        componentEdit = view.findViewById(R.id.component_et);
        paramsEdit = view.findViewById(R.id.params_et);

        // The shared onEditorAction returns true, so the keyboard action key is consumed and
        // launching happens only through submitButton.
        pluginEdit.setOnEditorActionListener(this);
        moduleEdit.setOnEditorActionListener(this);
        componentEdit.setOnEditorActionListener(this);
        paramsEdit.setOnEditorActionListener(this);

        submitButton = (Button) view.findViewById(R.id.submit_bt);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, RnDebugStartFragment.class);
                submitScheme();
            }
        });
    }

    /**
     * Each id is the trimmed text field when it is non-blank, and the spinner's selected item
     * otherwise; for example, an empty moduleEdit with moduleSpinner on "index" gives moduleid
     * "index".
     */
    private void submitScheme() {
        String pluginid = TextUtils.isEmpty(pluginEdit.getText().toString().trim()) ? pluginSpinner.getSelectedItem().toString().trim() : pluginEdit.getText().toString().trim();
        String moduleid = TextUtils.isEmpty(moduleEdit.getText().toString().trim()) ? moduleSpinner.getSelectedItem().toString().trim() : moduleEdit.getText().toString().trim();
        String componentname = TextUtils.isEmpty(componentEdit.getText().toString().trim()) ? componentSpinner.getSelectedItem().toString().trim() : componentEdit.getText().toString().trim();
        // params comes only from its text field; it has no spinner fallback and may be empty.
        String params = paramsEdit.getText().toString().trim();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pluginid", pluginid);
            jsonObject.put("moduleid", moduleid);
            jsonObject.put("componentname", componentname);
            jsonObject.put("params", params);
            jsonObject.put("type", "1");

            // The model for the launch carries the three ids set here; buildSchemeIntent turns it
            // into an intent and startIntentSafely starts it with context.
            RnSchemeModel rnSchemeModel = new RnSchemeModel();
            rnSchemeModel.pluginid = pluginid;
            rnSchemeModel.moduleid = moduleid;
            rnSchemeModel.componentname = componentname;
            ReactUtils.startIntentSafely(context, ReactUtils.buildSchemeIntent(context, rnSchemeModel));
        } catch (JSONException e) {
            // A JSONException skips the launch and shows the exception text in a toast.
            Toast.makeText(context, "打开失败\n" + e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each DLPluginManagement result gets a label line and has every comma turned into a newline,
     * so a result of "a,b" shows as the label, then "a" and "b" on separate lines.
     */
    private void loadPluginVersions() {
        presetVersionText = "预置plugin版本:\n" + DLPluginManagement.getInstance().getReactNativePluginList(context);
        presetVersionText = presetVersionText.replace(",", "\n");
        downloadVersionText = "下载plugin版本:\n" + DLPluginManagement.getInstance().getLocalPluginVersions(context);
        downloadVersionText = downloadVersionText.replace(",", "\n");
    }

    /**
     * A bare holder, since each row is only the TextView itself.
     */
    private static class RnViewHolder extends RecyclerView.ViewHolder {
        public RnViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Runs after onViewCreated, so the three spinners are bound here, and each gets its own fixed
     * preset list.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ArrayList<String> list = new ArrayList<>();
        list.add("headline");
        list.add("RN_Common_Medical_ConsultIM");
        list.add("RN_Common_Medical_SocialDoctor");
        list.add("RN_PAPD_Medical_Doctor");
        list.add("RN_Common_Medical_PreConsult");
        list.add("RN_PAPD_Medical_MsgList");
        list.add("smartwatch");
        list.add("millions");
        list.add("societyZk");
        list.add("eva-rn");
        list.add("todos-invite");
        list.add("withdraw");
        list.add("women-center");
        list.add("calorie");
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, list);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        pluginSpinner.setAdapter(adapter);

        // A fresh list is made for each spinner instead of clearing the old one, because
        // ArrayAdapter keeps the list it was given and clearing it would also empty the plugin
        // spinner.
        list = new ArrayList<>();
        list.add("index");
        list.add("ConsultIM");
        list.add("main");
        list.add("AideHome");
        list.add("MsgList");
        list.add("MedicalHome");
        list.add("SocialDoctor");
        list.add("Doctors");
        list.add("PreConsult");
        adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, list);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        moduleSpinner.setAdapter(adapter);

        // Component names do not depend on the chosen plugin or module, so any combination can be
        // submitted.
        list = new ArrayList<>();
        list.add("headline");
        list.add("DoctorInfo");
        list.add("ConsultIM");
        list.add("AideHome");
        list.add("MedicalMessageList");
        list.add("invite list");
        list.add("todos");
        list.add("App");
        list.add("todos-walking");
        list.add("MedicalHome");
        list.add("main");
        list.add("ListContainer");
        list.add("HeadlineDetails");
        list.add("SocialDoctorIM");
        list.add("GuideInquiry");
        adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, list);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        componentSpinner.setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Brackets super.onCreate with ActivityInfo start and end calls keyed by this fragment's
        // class name.
        ActivityInfo.startCreateFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
        ActivityInfo.endCreateFragment(this.getClass().getName());
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning true consumes every editor action, so the action key never submits.
        return true;
    }

    @Override
    public void onPause() {
        // These lifecycle hooks report to ActivityInfo as RnDebugActivity does; onStop calls
        // stopActivity after super without passing a name.
        ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(this.getClass().getName(),this.getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(this.getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(this.getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
