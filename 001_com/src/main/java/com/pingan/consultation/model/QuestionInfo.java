/*
 * A Serializable question: its text, image URLs, and image messages grouped by ImageType.
 */
package com.pingan.consultation.model;

import java.io.Serializable;
import java.util.Map;

public class QuestionInfo implements Serializable {
    public Map<ImageType,ImageMsg> imgMap ;
    public String messageText;
    public String[] imgUrls;
}
