/*
 * Groups four lists of nested value objects and converts them to and from org.json objects.
 * deserialize reads each named array in turn and delegates every usable element to that element
 * type's deserialize. serialize walks each non-null list and delegates to each element's
 * serialize. The string overload parses text and calls the JSONObject overload.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConRecommendVO
  implements Serializable
{
  private static final long serialVersionUID = 6064039947882639502L;
  /**
   * Each list is null when its key was missing or not an array, and empty when the array was
   * empty; serialize keeps that difference by omitting the key or writing [].
   */
  public List<ConHealthTipsVO> healthTipsVOs;
  public List<ConDoctorInfoVO> doctorInfoVOs;
  public List<ConTopicVO> topicVOs;
  public List<QuestionTagVO> questionTagVOs;

  public static ConRecommendVO deserialize(JSONObject paramJSONObject)
    throws JSONException
  {
    // Null, JSONObject.NULL or an object without keys gives null rather than an object with four
    // null lists.
    if ((paramJSONObject == null) || (paramJSONObject == JSONObject.NULL) || (paramJSONObject.length() <= 0))
      return null;

    ConRecommendVO localConRecommendVO = new ConRecommendVO();
    JSONArray localJSONArray = paramJSONObject.optJSONArray("healthTipsVOs");
    // These locals are reused by all four array blocks, which reassign them before each use.
    int i;
    int j;
    JSONObject localJSONObject;
    if (localJSONArray != null)
    {
      i = localJSONArray.length();
      localConRecommendVO.healthTipsVOs = new ArrayList<>(i);
      for (j = 0; j < i; j++)
      {
        localJSONObject = localJSONArray.optJSONObject(j);
        // Drops null, non-object and empty elements; because of this filter,
        // ConHealthTipsVO.deserialize never returns null here.
        if ((localJSONObject == null) || (localJSONObject == JSONObject.NULL) || (localJSONObject.length() <= 0))
          continue;

        localConRecommendVO.healthTipsVOs.add(ConHealthTipsVO.deserialize(localJSONObject));
      }
    }

    // localJSONArray is reassigned for each key, so an absent key only leaves its own list null
    // and does not affect the others.
    localJSONArray = paramJSONObject.optJSONArray("doctorInfoVOs");
    if (localJSONArray != null)
    {
      i = localJSONArray.length();
      localConRecommendVO.doctorInfoVOs = new ArrayList<>(i);
      for (j = 0; j < i; j++)
      {
        localJSONObject = localJSONArray.optJSONObject(j);
        if ((localJSONObject == null) || (localJSONObject == JSONObject.NULL) || (localJSONObject.length() <= 0))
          continue;

        localConRecommendVO.doctorInfoVOs.add(ConDoctorInfoVO.deserialize(localJSONObject));
      }
    }

    localJSONArray = paramJSONObject.optJSONArray("topicVOs");
    if (localJSONArray != null)
    {
      i = localJSONArray.length();
      localConRecommendVO.topicVOs = new ArrayList<>(i);
      for (j = 0; j < i; j++)
      {
        localJSONObject = localJSONArray.optJSONObject(j);
        // Because of the same filter, ConTopicVO.deserialize never returns null in this loop.
        if ((localJSONObject == null) || (localJSONObject == JSONObject.NULL) || (localJSONObject.length() <= 0))
          continue;

        localConRecommendVO.topicVOs.add(ConTopicVO.deserialize(localJSONObject));
      }
    }

    localJSONArray = paramJSONObject.optJSONArray("questionTagVOs");
    if (localJSONArray != null)
    {
      i = localJSONArray.length();
      localConRecommendVO.questionTagVOs = new ArrayList<>(i);
      for (j = 0; j < i; j++)
      {
        localJSONObject = localJSONArray.optJSONObject(j);
        if ((localJSONObject == null) || (localJSONObject == JSONObject.NULL) || (localJSONObject.length() <= 0))
          continue;

        localConRecommendVO.questionTagVOs.add(QuestionTagVO.deserialize(localJSONObject));
      }
    }

    return localConRecommendVO;
  }

  public static ConRecommendVO deserialize(String paramString)
    throws JSONException
  {
    if ((paramString == null) || (paramString.isEmpty()))
      return null;
    return deserialize(new JSONObject(paramString));
  }

  /**
   * Null entries inside a list are skipped, so an array can be shorter than its list; for example,
   * a list [tip, null] writes one element.
   */
  public JSONObject serialize()
    throws JSONException
  {
    JSONObject localJSONObject = new JSONObject();
    if (this.healthTipsVOs != null)
    {
      JSONArray localJSONArray = new JSONArray();
      for (ConHealthTipsVO localConHealthTipsVO : this.healthTipsVOs)
      {
        if (localConHealthTipsVO == null)
          continue;

        localJSONArray.put(localConHealthTipsVO.serialize());
      }
      localJSONObject.put("healthTipsVOs", localJSONArray);
    }

    if (this.doctorInfoVOs != null)
    {
      JSONArray localJSONArray = new JSONArray();
      for (ConDoctorInfoVO localConDoctorInfoVO : this.doctorInfoVOs)
      {
        if (localConDoctorInfoVO == null)
          continue;

        localJSONArray.put(localConDoctorInfoVO.serialize());
      }
      localJSONObject.put("doctorInfoVOs", localJSONArray);
    }

    if (this.topicVOs != null)
    {
      JSONArray localJSONArray = new JSONArray();
      for (ConTopicVO localConTopicVO : this.topicVOs)
      {
        if (localConTopicVO == null)
          continue;

        localJSONArray.put(localConTopicVO.serialize());
      }
      localJSONObject.put("topicVOs", localJSONArray);
    }

    if (this.questionTagVOs != null)
    {
      JSONArray localJSONArray = new JSONArray();
      for (QuestionTagVO localQuestionTagVO : this.questionTagVOs)
      {
        if (localQuestionTagVO == null)
          continue;

        localJSONArray.put(localQuestionTagVO.serialize());
      }
      localJSONObject.put("questionTagVOs", localJSONArray);
    }

    // Only the four lists handled above are written to the output.
    return localJSONObject;
  }
}
