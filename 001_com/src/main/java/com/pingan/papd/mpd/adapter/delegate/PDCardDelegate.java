/*
 * Renders a card row from a ServiceCardItemInfo list: a title, a horizontal member list, and
 * add-member and title tap targets that turn taps into Action objects for the shared
 * ActionsCreator. onBindItemViewHolder casts to this delegate's ViewHolder and the typed list.
 * bindViewHolder drops the row when the item or its PersonListModule is null, and ViewHolder.bind
 * fills each part from the module. The host context and ActionsCreator given at construction go
 * into every bind, so taps from every row reach the same dispatcher.
 */
package com.pingan.papd.mpd.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrovo.androidtools.NoDoubleClickListener;
import com.pingan.common.EventHelper;
import com.pingan.papd.R;
import com.pingan.papd.hmp.adapter.BaseDelegate;
import com.pingan.papd.mpd.action.Action;
import com.pingan.papd.mpd.action.ActionsCreator;
import com.pingan.papd.mpd.adapter.PDMainPageMembersAdapter;
import com.pingan.papd.mpd.entity.PersonInfoResp;
import com.pingan.papd.mpd.entity.PersonListModule;
import com.pingan.papd.mpd.ventity.ServiceCardItemInfo;
import com.pingan.views.recycler.BaseViewHolder;

import java.util.List;

public class PDCardDelegate extends BaseDelegate {

    /**
     * Prefix for the Action tags built below: title taps get "PDCardDelegate_top" and add-member
     * taps get "PDCardDelegate_Add", which gives the two tap sources distinct tags.
     */
    public static final String TAG;

    static {
        TAG = "PDCardDelegate";
    }

    private Context hostContext;
    /**
     * Shared by every row this delegate binds; each click listener dispatches its Action through
     * it.
     */
    private ActionsCreator actionsCreator;

    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, List list, int position) {
        bindViewHolder((PDCardDelegate.ViewHolder) holder, (List<ServiceCardItemInfo>) list, position);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent) {
        return createViewHolder(parent);
    }

    public PDCardDelegate(Context context, ActionsCreator actionsCreator) {
        super(context);
        hostContext = context;
        this.actionsCreator = actionsCreator;
    }

    @NonNull
    public PDCardDelegate.ViewHolder createViewHolder(ViewGroup parent) {
        View rootView = LayoutInflater.from(hostContext).inflate(R.layout.pd_main_page_item_top_card,parent,false);
        return new PDCardDelegate.ViewHolder(rootView);
    }

    public void bindViewHolder(PDCardDelegate.ViewHolder holder, List<ServiceCardItemInfo> list, int position) {
        // list.get throws for a position outside the list; a null element or null module returns
        // before any view is touched, so a recycled holder keeps its previous content.
        ServiceCardItemInfo itemInfo = list.get(position);
        if (itemInfo == null) {
            return;
        }
        PersonListModule personListModule = itemInfo.getData();
        if (personListModule == null) {
            return;
        }
        holder.bind(hostContext,personListModule,actionsCreator);
    }

    /**
     * Looks up each child view once in the constructor so that bind only has to update them.
     */
    public static class ViewHolder extends BaseViewHolder {

        public TextView titleView;
        public RecyclerView patientListView;
        public TextView addPatientText;
        public ImageView addPatientImage;
        public ImageView verifyIcon;
        public ImageView rightIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.pd_main_page_top_card_title);
            patientListView = (RecyclerView) itemView.findViewById(R.id.pd_top_card__patient_rv);
            addPatientText = (TextView) itemView.findViewById(R.id.add_patient_text);
            addPatientImage = (ImageView) itemView.findViewById(R.id.add_patient_img);
            verifyIcon = (ImageView) itemView.findViewById(R.id.pd_v_icon);
            rightIcon = (ImageView) itemView.findViewById(R.id.pd_main_page_top_card_right_icon);
        }

        /**
         * Title and members are shown before the listeners are attached; the add-member listener
         * is always set, while the title listener depends on subTitleUrl.
         */
        public void bind(Context context, PersonListModule personListModule, ActionsCreator actionsCreator) {
            showTitle(personListModule.title);
            showMembers(context, personListModule.personList, actionsCreator);
            bindAddMemberClick(context, personListModule.addUrl, actionsCreator);
            bindTitleClick(context, personListModule.subTitleUrl, actionsCreator);
        }

        private void showTitle(String title) {
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
                titleView.setVisibility(View.VISIBLE);
            } else {
                titleView.setVisibility(View.GONE);
            }
        }

        /**
         * A null or empty list hides the member list. Otherwise each bind installs a new
         * horizontal LinearLayoutManager and a new PDMainPageMembersAdapter over personList,
         * replacing whatever a previous bind of this recycled holder set.
         */
        private void showMembers(Context context, List<PersonInfoResp> personList, ActionsCreator actionsCreator) {
            if (personList == null || personList.size() == 0) {
                patientListView.setVisibility(View.GONE);
                return;
            }

            patientListView.setVisibility(View.VISIBLE);
            patientListView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            PDMainPageMembersAdapter adapter = new
                    PDMainPageMembersAdapter(personList, actionsCreator, context);
            patientListView.setAdapter(adapter);
        }

        private void bindTitleClick(final Context context, final String  url,
                                    final ActionsCreator actionsCreator) {
            // Returns early on a null or empty url, before any listener is created.
            if(TextUtils.isEmpty(url)){
                return;
            }
            // One listener instance is shared by the title, verify icon and right icon. A tap on
            // any of them reports the "mark-expire_date" event and then dispatches the same Action
            // carrying url under the "jumpUrl" key.
            NoDoubleClickListener listener = new NoDoubleClickListener(500) {
                @Override
                public void onViewClick(View v) {
                    EventHelper.onEvent(context, "mark-expire_date");
                    Action action = new Action.Builder()
                            .setType(3)
                            .setTag(TAG + "_top")
                            .putParam("jumpUrl", url).build();
                    actionsCreator.dispatch(action);
                }
            };
            titleView.setOnClickListener(listener);
            verifyIcon.setOnClickListener(listener);
            rightIcon.setOnClickListener(listener);
        }

        /**
         * Unlike bindTitleClick, this sets its listeners without checking addMemberUrl, so the
         * dispatched Action can carry a null or empty "jumpUrl".
         */
        private void bindAddMemberClick(final Context context, final String addMemberUrl, final ActionsCreator actionsCreator) {
            NoDoubleClickListener listener = new NoDoubleClickListener(500) {
                @Override
                public void onViewClick(View v) {
                    EventHelper.onEvent(context, "mark-add_member_click");
                    Action action = new Action.Builder()
                            .setTag(TAG + "_Add")
                            .setType(3)
                            .putParam("jumpUrl", addMemberUrl).build();
                    actionsCreator.dispatch(action);
                }
            };
            // The image and the text share one listener, so they act as a single tap target.
            addPatientImage.setOnClickListener(listener);
            addPatientText.setOnClickListener(listener);
        }
    }
}
