package com.pingan.consultation.mvp.presenter;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.entity.UserArchive;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.common.GenderParser;
import com.pingan.consultation.mvp.view.UserInfoView;
import com.pingan.consultation.util.AgeCalculator;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The patient editor's work. An existing patient (id above 0) is read (hm.getArchiveInfo) and
 * shown; saving sends the archive as entered (hm.addOrUpdateSlaveArchive, person id 0 for a new
 * patient); deleting unlinks the patient from the user (hm.linkArchive, "UNLINK").
 */
public class UserInfoPresenterImpl implements UserInfoPresenter {

    static final String ACT_UNLINK = "UNLINK";

    private final Context context;
    private final UserInfoView view;
    private final long userId;

    public UserInfoPresenterImpl(Context context, UserInfoView view, long userId) {
        this.context = context;
        this.view = view;
        this.userId = userId;
        if (userId > 0) {
            loadArchive();
        }
    }

    private void loadArchive() {
        view.showProgress();
        NetManager.getInstance(context).doGetArchiveInfo(userId, new OnResponseListener<UserArchive>() {
            @Override
            public void onComplete(boolean isSuccess, UserArchive archive, int code, String msg) {
                view.hiddenProgress();
                if (!isSuccess || archive == null) {
                    view.showFailedView(msg);
                    return;
                }
                view.setUserArchive(archive);
                view.setNick(archive.nick);
                view.setGender(GenderParser.toText(archive.gender));
                if (archive.birthday != 0) {
                    view.setBirthday(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                            .format(new Date(archive.birthday)));
                }
            }

            @Override
            public void onInernError(int code, String msg) {
                view.hiddenProgress();
                view.showErroredView(msg);
            }
        });
    }

    @Override
    public void showPicker(long birthday, final TextView target) {
        Calendar calendar = Calendar.getInstance();
        if (birthday != 0) {
            calendar.setTimeInMillis(birthday);
        }
        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
                Calendar chosen = Calendar.getInstance();
                chosen.clear();
                chosen.set(year, month, dayOfMonth);
                long time = chosen.getTimeInMillis();
                target.setTag(time);
                target.setText(AgeCalculator.calculateAge(time));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.show();
    }

    @Override
    public void showGenderPicker(int gender, final TextView target) {
        final String[] items = {GenderParser.MALE_TEXT, GenderParser.FEMALE_TEXT};
        new AlertDialog.Builder(context)
                .setSingleChoiceItems(items, gender, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        target.setText(items[which]);
                        dialog.dismiss();
                    }
                }).show();
    }

    @Override
    public void submit() {
        UserArchive archive = view.getUserArchive();
        if (archive == null) {
            return;
        }
        view.showProgress();
        NetManager.getInstance(context).doAddOrUpdateSlaveArchive(userId, archive.nick, archive.gender,
                archive.imageUrl, archive.relationship, archive.birthday, archive.height, archive.weight,
                new DoneListener());
    }

    @Override
    public void delete() {
        view.showProgress();
        NetManager.getInstance(context).doLinkArchive(userId, ACT_UNLINK, new DoneListener());
    }

    /** Closes the editor when the server has taken the change; else shows why not. */
    private class DoneListener implements OnResponseListener<Object> {
        @Override
        public void onComplete(boolean isSuccess, Object result, int code, String msg) {
            view.hiddenProgress();
            if (isSuccess) {
                view.finishView();
            } else {
                view.showMessage(msg);
            }
        }

        @Override
        public void onInernError(int code, String msg) {
            view.hiddenProgress();
            view.showErroredView(msg);
        }
    }
}
