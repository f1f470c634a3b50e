/*
 * Loads the person list and dialog booths, then merges message box data into the dialogs. The
 * network path saves the raw response under mpCode, asks for offline messages for the dialogs'
 * persons, then merges. The cache path reads the stored response, or DEFAULT on a miss, and merges
 * using the request's forceLoadFromDb flag. Merging queries MessageBoxItem entries through the
 * inherited queryMessageBoxItems, copies matching message data into each DialogDTO, fills empty
 * jump URLs and sorts. Dialogs are changed in place, so the emitted response is the same instance,
 * now mutated.
 */
package com.pingan.papd.medical.mainpage.repo;

import android.text.TextUtils;

import com.ixrovo.modulemessage.message.model.MessageBoxItem;
import com.pingan.api.response.ApiResponse;
import com.pingan.devlog.DLog;
import com.pingan.papd.imoffline.OffLineMessageManager;
import com.pingan.papd.medical.mainpage.entity.DialogDTO;
import com.pingan.papd.medical.mainpage.entity.MPRequest;
import com.pingan.papd.medical.mainpage.entity.PersonListAndDialogBoothsResp;
import com.pingan.papd.medical.mainpage.utils.ListToArray;
import com.pingan.papd.medical.mainpage.utils.PersionDoctorSchemeBuilder;
import com.pingan.papd.medical.mainpage.utils.PersonDoctorUtils;
import com.pingan.papd.medical.mainpage.utils.UpdateContentWithoutNull;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MPDoctorDataLoader extends MessageBoxQueryLoader {

  public MPDoctorDataLoader(MPRepository repository) {
    super(repository);
  }

  /**
   * With startWithCache the cache emission comes first via startWith, then the network one.
   */
  public Observable<PersonListAndDialogBoothsResp> load(MPRequest request) {
    Observable<PersonListAndDialogBoothsResp> observable = loadFromNet(request);
    if (request.startWithCache) {
      observable = observable.startWith(loadFromCache(request));
    }
    return observable;
  }

  private Observable<PersonListAndDialogBoothsResp> loadFromNet(final MPRequest request) {
    DLog.withTag("MPModuleDataLoader")
        .logMessage("doLoadDataFromNet--start-->");
    return repository.getApiService().getPersonListAndDialogBooths(request.serverFrom)
        .map(new Function<ApiResponse<PersonListAndDialogBoothsResp>, PersonListAndDialogBoothsResp>() {
          @Override
          public PersonListAndDialogBoothsResp apply(ApiResponse<PersonListAndDialogBoothsResp> apiResponse)
              throws Exception {
            // Saving happens before offline loading and merging, so at this call the response has
            // no merged message data yet.
            saveToCache(request.mpCode, apiResponse.content);
            DLog.withTag("MPModuleDataLoader")
                .logMessage("doLoadDataFromNet--result-->"+apiResponse.content);
            // A null content returned from map becomes an error in RxJava 2, which MPRepository
            // replaces with DEFAULT.
            return apiResponse.content;
          }
        })
        .map(new Function<PersonListAndDialogBoothsResp, PersonListAndDialogBoothsResp>() {
          @Override
          public PersonListAndDialogBoothsResp apply(PersonListAndDialogBoothsResp personListAndDialogBoothsResp)
              throws Exception {
            // Offline messages are requested before the merge step below.
            loadOfflineMessages(personListAndDialogBoothsResp);
            return personListAndDialogBoothsResp;
          }
        })
        .map(new Function<PersonListAndDialogBoothsResp, PersonListAndDialogBoothsResp>() {
          @Override
          public PersonListAndDialogBoothsResp apply(PersonListAndDialogBoothsResp personListAndDialogBoothsResp)
              throws Exception {
            applyMessages(personListAndDialogBoothsResp);
            return personListAndDialogBoothsResp;
          }
        })
        ;
  }

  /**
   * This method is public because MPRepository.loadDoctorDataFromDb calls it directly. A miss
   * gives DEFAULT, which still goes through mergeMessages.
   */
  public Observable<PersonListAndDialogBoothsResp> loadFromCache(final MPRequest request) {
      return Observable.just(0).map(new Function<Integer, PersonListAndDialogBoothsResp>() {
        @Override
        public PersonListAndDialogBoothsResp apply(Integer integer) throws Exception {
          PersonListAndDialogBoothsResp cachedData = repository.getCache().getPDoctorDataCache()
              .load(request.mpCode);
          if (cachedData == null) {
            cachedData =PersonListAndDialogBoothsResp.DEFAULT;
          }
          return cachedData;
        }
      }).map(new Function<PersonListAndDialogBoothsResp, PersonListAndDialogBoothsResp>() {
        @Override
        public PersonListAndDialogBoothsResp apply(PersonListAndDialogBoothsResp personListAndDialogBoothsResp)
            throws Exception {

          // forceLoadFromDb is passed on as the fromCache argument of the message query.
          mergeMessages(personListAndDialogBoothsResp,request.forceLoadFromDb);
          return personListAndDialogBoothsResp;
        }
      });
  }

  private void saveToCache(String mpCode, PersonListAndDialogBoothsResp data) {
    if (data != null) {
      repository.getCache().getPDoctorDataCache().save(mpCode, data);
    }
  }

  /**
   * On the network path the message query always gets fromCache false.
   */
  private void applyMessages(PersonListAndDialogBoothsResp personListAndDialogBoothsResp) {
    mergeMessages(personListAndDialogBoothsResp,false);
  }

  /**
   * Does nothing when the response, its dialogModule or its dialogList is null.
   */
  private void mergeMessages(PersonListAndDialogBoothsResp personListAndDialogBoothsResp,boolean fromCache) {
    if (personListAndDialogBoothsResp != null && personListAndDialogBoothsResp.dialogModule != null
        && personListAndDialogBoothsResp.dialogModule.dialogList != null) {

      List<MessageBoxItem> dialogList = queryMessageBoxItems(personListAndDialogBoothsResp,fromCache);
      applyMessageList(personListAndDialogBoothsResp, dialogList);
    }
  }

  /**
   * An empty dialog list is left alone. When the query found messages, the dialogs are updated and
   * then sorted. Otherwise each dialog only gets a default jump URL where it has none, and the
   * list keeps its order.
   */
  private void applyMessageList(PersonListAndDialogBoothsResp personListAndDialogBoothsResp,
      List<MessageBoxItem> dialogList) {
    if (personListAndDialogBoothsResp.dialogModule != null
        && personListAndDialogBoothsResp.dialogModule.dialogList != null
        && !personListAndDialogBoothsResp.dialogModule.dialogList.isEmpty()) {

      if (dialogList != null && !dialogList.isEmpty()) {
        updateDialogsFromMessages(personListAndDialogBoothsResp, dialogList);
        sortDialogs(personListAndDialogBoothsResp.dialogModule.dialogList);

      } else {
        fillDefaultJumpUrls(personListAndDialogBoothsResp);
      }
    }
  }

  /**
   * For each dialog, the first message item whose msg_box_code matches its entranceDoctorId and
   * personId supplies the summary, time, unread count and jump schema, each passed through
   * UpdateContentWithoutNull. The break means later items with the same code are ignored. Dialogs
   * with no match only get a default jump URL. The cost is dialogs times message items.
   */
  private void updateDialogsFromMessages(PersonListAndDialogBoothsResp personListAndDialogBoothsResp,
      List<MessageBoxItem> dialogList) {
    for (DialogDTO curDialog:personListAndDialogBoothsResp.dialogModule.dialogList) {
      boolean findMessageItem = false;
      for (MessageBoxItem temp: dialogList) {
        if (isSameDialog(curDialog.entranceDoctorId,curDialog.personId,temp.msg_box_code)) {
          //update
          curDialog.lastMessageContent = UpdateContentWithoutNull.update(curDialog.lastMessageContent,temp.msg_summary);
          curDialog.lastMessageTime = UpdateContentWithoutNull.maxNumber(Long.valueOf(curDialog.lastMessageTime),Long.valueOf(temp.msg_time)).longValue();
          curDialog.unReadMsgCounter = (Integer) UpdateContentWithoutNull.update((Object) Integer.valueOf(curDialog.unReadMsgCounter),(Object) Integer.valueOf(temp.msg_count));
          curDialog.jumpUrl =  UpdateContentWithoutNull.update(curDialog.jumpUrl,temp.msg_box_jump_schema);
          findMessageItem = true;
          break;
        }
      }
      if (!findMessageItem) {
        fillDefaultJumpUrl(curDialog);
      }
    }
  }

  /**
   * The matching rule is PersonDoctorUtils.containsKey applied to the message box code.
   */
  private boolean isSameDialog(long entranceDoctorId, long personId,String msgBoxCode) {
    return PersonDoctorUtils.containsKey(msgBoxCode,entranceDoctorId,personId);
  }

  /**
   * Sorts in place by DialogDTO's own ordering, so the response's list order changes.
   */
  private void sortDialogs(List<DialogDTO> sortDialogList) {
    Collections.sort(sortDialogList);
  }

  private void fillDefaultJumpUrls(PersonListAndDialogBoothsResp personListAndDialogBoothsResp) {
    for (DialogDTO curDialog:personListAndDialogBoothsResp.dialogModule.dialogList) {
      fillDefaultJumpUrl(curDialog);
    }
  }

  /**
   * TextUtils.isEmpty is true for null or "", so only a missing URL is replaced and a server or
   * message URL is kept.
   */
  private void fillDefaultJumpUrl(DialogDTO curDialog) {
    if (TextUtils.isEmpty(curDialog.jumpUrl)) {
      curDialog.jumpUrl = PersionDoctorSchemeBuilder.buildDoctorImUri(curDialog.entranceDoctorId,curDialog.personId);
    }
  }

  /**
   * Collects personIds above zero in list order and keeps duplicates. For example, dialogs with
   * personId 12, 0, 30, 12 give [12, 30, 12], which is passed on as a long array. No call is made
   * when no id is positive.
   */
  private void loadOfflineMessages(PersonListAndDialogBoothsResp personListAndDialogBoothsResp) {
    if (personListAndDialogBoothsResp != null && personListAndDialogBoothsResp.dialogModule != null
        && personListAndDialogBoothsResp.dialogModule.dialogList != null) {
      List<Long> personIdList = new ArrayList<>();
      for (DialogDTO temp:personListAndDialogBoothsResp.dialogModule.dialogList) {
        if (temp.personId > 0) {
          personIdList.add(temp.personId);
          DLog.withTag("jdoe").setMessage("loadPersonalOfflineMessage--list item personId=->"+ temp.personId).log();
        }
      }
      if (!personIdList.isEmpty()) {
        DLog.withTag("jdoe").setMessage("loadPersonalOfflineMessage--start now->").log();
        OffLineMessageManager.getInstance().loadOffLineMessageByPersonIds(ListToArray.toLongArray(personIdList));
      }
    }
  }
}
