package com.pingan.consultation.activity;

import com.google.gson.reflect.TypeToken;
import com.pingan.consultation.model.QuestionTag;

import java.util.List;

/** The type of the tag list the tag consult screen is given as JSON. */
class TagListTypeToken extends TypeToken<List<QuestionTag>> {

    TagListTypeToken(QuestionTagConsultActivity activity) {
    }
}
