/*
 * Manages a list of React Native plugins with their ip:port debug addresses; a developer adds a
 * plugin, edits its address, toggles whether it is debuggable, or deletes it with a long press.
 * The models list is loaded from RnSpUtil in onAttach and backs the RecyclerView through an
 * anonymous adapter. Every change is written through RnSpUtil; adds and deletes also change
 * models, and adds, deletes and changed edits refresh the adapter. Addresses must pass
 * ipPortPattern before they are stored, and a typed plugin name takes precedence over the
 * spinner's preset choice.
 */
package com.ixrovo.reactnative.base.debug;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.ixrovo.reactnative.R;
import com.ixrovo.reactnative.utils.RnSpUtil;

import java.util.ArrayList;
import java.util.regex.Pattern;

@Instrumented
public class RnDebugAddFragment extends Fragment implements TextView.OnEditorActionListener {

    /**
     * Set in onAttach and used for inflation, toasts, dialogs and every RnSpUtil call.
     */
    private Context context;
    private RecyclerView recyclerView;
    /**
     * In-memory copy of the stored models, filled in place and never reassigned, so the adapter
     * created later always reads this same list; bindItem and addPlugin both check entries for
     * null.
     */
    private ArrayList<RnDebugModel> models = new ArrayList<>();
    private Spinner pluginSpinner;
    private Button addButton;
    private EditText pluginEdit;
    private View deleteView;
    private EditText ipEdit, portEdit;
    /**
     * True while an edit dialog is open, which blocks a second dialog; only the dialog's two
     * buttons clear it, and they are the only way out because the dialog is not cancelable.
     */
    private boolean editing = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // Loading here, before any view exists, means models is already filled when
        // onActivityCreated creates the adapter.
        loadModels();
    }

    private void loadModels() {
        RnSpUtil.loadDebugModels(context, models);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ActivityInfo.startTraceFragment(this.getClass().getName());
        View view = inflater.inflate(R.layout.rn_common_activity_debug_add, container, false);
        ActivityInfo.endTraceFragment(this.getClass().getName());
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.debug_plugin_rv);
        pluginSpinner = view.findViewById(R.id.plugin_spinner);
        pluginEdit = view.findViewById(R.id.plugin_et);
        deleteView = view.findViewById(R.id.delete_tv);
        ipEdit = view.findViewById(R.id.ip_et);
        portEdit = view.findViewById(R.id.port_et);

        // The shared onEditorAction returns true, so the keyboard action key is consumed in all
        // three fields and adding happens only through addButton.
        pluginEdit.setOnEditorActionListener(this);
        ipEdit.setOnEditorActionListener(this);
        portEdit.setOnEditorActionListener(this);

        addButton = view.findViewById(R.id.add_bt);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated has bound the views, so recyclerView, pluginSpinner and the
        // buttons are set here.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // The adapter reads models directly, so any change to models must be followed by
        // notifyDataSetChanged to keep the item count and the rows in step.
        recyclerView.setAdapter(new RecyclerView.Adapter() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(context).inflate(R.layout.rn_common_activity_debug_item_add, parent, false);
                return new RnViewHolder(view);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                bindItem(holder, position);
            }

            @Override
            public int getItemCount() {
                return models.size();
            }
        });

        // Preset plugin names for the spinner; addPlugin falls back to the spinner only when
        // pluginEdit is blank after trimming.
        ArrayList<String> list = new ArrayList<>();
        list.add("RN_Common_Medical_ConsultIM");
        list.add("RN_Common_Medical_SocialDoctor");
        list.add("RN_PAPD_Medical_Doctor");
        list.add("RN_Common_Medical_PreConsult");
        list.add("RN_PAPD_Medical_MsgList");
        list.add("headline");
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

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click handler here reports the view to CrashTrail before doing its own
                // work.
                CrashTrail.getInstance().onClickEventEnter(view, RnDebugAddFragment.class);
                addPlugin();
            }
        });
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, RnDebugAddFragment.class);
                // Clearing only the text field makes the next add fall back to the spinner
                // selection.
                pluginEdit.setText("");
            }
        });
    }

    /**
     * Binds a row and sets its listeners again on every bind, because holders are recycled and
     * each listener captures the model for this position.
     */
    private void bindItem(RecyclerView.ViewHolder holder, int position) {
        RnViewHolder vh = (RnViewHolder) holder;
        final RnDebugModel model = models.get(position);
        if (model != null) {
            vh.pluginNameText.setText(model.pluginName);
            vh.ipPortText.setText(model.ipPort);
            // The box uses a click listener, not a checked-change listener, so this programmatic
            // setChecked never triggers a save.
            vh.debugCheckBox.setChecked(model.debugable);
        }

        vh.editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, RnDebugAddFragment.class);
                showEditDialog(model);
            }
        });
        vh.debugCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, RnDebugAddFragment.class);
                toggleDebug(model, view);
            }
        });

        ((RnViewHolder) holder).pluginIpPortLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press on the name-and-address area asks for confirmation before deleting.
                confirmDelete(model);
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });
    }

    /**
     * Runs after the click has already flipped the box, so isChecked is the new state. The model
     * is changed in place and saved, with no refresh because the box already shows that state.
     */
    private void toggleDebug(RnDebugModel model, View v) {
        if (((CheckBox) v).isChecked()) {
            model.debugable = true;
            RnSpUtil.saveDebugModel(context, model);
            Toast.makeText(context, "DebugStatus: Yes", Toast.LENGTH_SHORT).show();
        } else {
            model.debugable = false;
            RnSpUtil.saveDebugModel(context, model);
            Toast.makeText(context, "DebugStatus: No", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Removes the entry from storage by plugin name and from models with List.remove, then
     * redraws. The dialog is not cancelable, so the user must press confirm or cancel.
     */
    private void confirmDelete(final RnDebugModel model) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("删除\n" + model.pluginName + "?");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                RnSpUtil.removeDebugModel(context, model.pluginName);
                models.remove(model);
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        });
        builder.setNegativeButton("取消", null);
        builder.setCancelable(false);
        builder.create().show();
    }

    private void showEditDialog(final RnDebugModel model) {
        if (editing) return;
        editing = true;
        View view = LayoutInflater.from(context).inflate(R.layout.rn_common_activity_debug_edit_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view);
        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();

        TextView titleText = view.findViewById(R.id.tv_dialog_title);
        final EditText ipPortEdit = view.findViewById(R.id.et_dialog_ip_port);
        TextView yesText = view.findViewById(R.id.tv_dialog_yes);
        TextView noText = view.findViewById(R.id.tv_dialog_no);

        titleText.setText(model.pluginName);
        yesText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, RnDebugAddFragment.class);
                String text = ipPortEdit.getText().toString().trim();
                if (!ipPortPattern.matcher(text).lookingAt()) {
                    Toast.makeText(context, "ip地址和端口号不合法", Toast.LENGTH_SHORT).show();
                    // Returns with the dialog still open and editing still true, so the user can
                    // correct the text.
                    return;
                }
                // The case-insensitive comparison skips the save and the refresh when the text is
                // unchanged.
                if (!text.equalsIgnoreCase(model.ipPort)) {
                    model.setIpPort(text);
                    RnSpUtil.saveDebugModel(context, model);
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
                // The flag is cleared before dismissing so the next edit tap can open a new
                // dialog.
                editing = false;
                dialog.dismiss();
            }
        });
        noText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, RnDebugAddFragment.class);
                editing = false;
                dialog.dismiss();
            }
        });
        // The field is prefilled with the current address, so pressing Yes without edits stores
        // nothing.
        ipPortEdit.setText(model.ipPort);
        dialog.show();
    }

    /**
     * Checks run in order: plugin name, ip, port, duplicate name, then address pattern. The first
     * failure shows a toast and returns with nothing saved.
     */
    private void addPlugin() {
        // Example: pluginEdit holding only spaces, with the spinner on "headline", gives the name
        // "headline"; pluginEdit "demo" gives "demo" whatever the spinner shows.
        String name = TextUtils.isEmpty(pluginEdit.getText().toString().trim()) ? pluginSpinner.getSelectedItem().toString().trim() : pluginEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(context, "plugin不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        String ip = ipEdit.getText().toString().trim();
        if (TextUtils.isEmpty(ip)) {
            Toast.makeText(context, "ip不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        String port = portEdit.getText().toString().trim();
        if (TextUtils.isEmpty(port)) {
            Toast.makeText(context, "port不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // Duplicates are matched ignoring case, so "Headline" is refused when "headline" already
        // exists.
        for (RnDebugModel temp : models) {
            if (temp != null && temp.pluginName.equalsIgnoreCase(name)) {
                Toast.makeText(context, "plugin不能重复添加", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        RnDebugModel model = new RnDebugModel(name, ip + ":" + port, true);
        if (!ipPortPattern.matcher(model.ipPort).lookingAt()) {
            Toast.makeText(context, "ip地址和端口号不合法", Toast.LENGTH_SHORT).show();
            return;
        }
        // Storage is written before models and the adapter, the same order delete and edit use.
        RnSpUtil.saveDebugModel(context, model);
        models.add(model);
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * Looks up each row's views once per created holder, so bindItem only sets values and
     * listeners.
     */
    private static class RnViewHolder extends RecyclerView.ViewHolder {

        public final LinearLayout pluginIpPortLayout;
        public final TextView pluginNameText;
        public final TextView ipPortText;
        public final CheckBox debugCheckBox;
        public final TextView editText;

        public RnViewHolder(View view) {
            super(view);
            pluginIpPortLayout = view.findViewById(R.id.ll_plugin_ip_port);
            pluginNameText = view.findViewById(R.id.tv_plugin);
            ipPortText = view.findViewById(R.id.tv_ipport);
            debugCheckBox = view.findViewById(R.id.cb_plugin_debug_enable);
            editText = view.findViewById(R.id.tv_plugin_debug_edit);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Brackets super.onCreate with ActivityInfo start and end calls keyed by this fragment's
        // class name.
        ActivityInfo.startCreateFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
        ActivityInfo.endCreateFragment(this.getClass().getName());
    }

    // Accepts an "ip:port" prefix such as 203.0.113.5:8081
    private static String ipPortRegex = "(\\d+.){3}(\\d+)(:\\d+)";
    /**
     * Shared by addPlugin and the edit dialog, which both call lookingAt, so text after the
     * matched address is not checked.
     */
    private static Pattern ipPortPattern = Pattern.compile(ipPortRegex);

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning true marks every editor action as handled, so the keyboard's action key does
        // nothing by itself.
        return true;
    }

    @Override
    public void onPause() {
        // These lifecycle hooks report to the same ActivityInfo methods as RnDebugActivity; onStop
        // calls stopActivity after super without passing a name.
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
