/*
 * A TypeToken subclass that captures List<UploadDataRequestBean>, so JSON can be read back as that
 * list type.
 */
package com.welvilio.core;

import com.welvilio.agent.android.comm.transfer.UploadDataRequestBean;
import com.welvilio.gson.reflect.TypeToken;

import java.util.List;

final class UploadBeanListType extends TypeToken<List<UploadDataRequestBean>> {

	UploadBeanListType(AgentHandler handler) {
	}

}
