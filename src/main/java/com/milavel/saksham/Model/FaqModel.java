/*
 * Holds one FAQ entry as a question and an answer in both Hindi and English, plus a type tag.
 * Faq_adapter reads the four texts to choose what to show and writes the tag back. The class is
 * Serializable, so an entry can go through Java serialization whole.
 */
package com.milavel.saksham.Model;

import java.io.Serializable;

public class FaqModel implements Serializable {

    String Hindiquestion,HindiAnswer,EnglishQuestion,EnglishAnswer;

    /**
     * Starts empty. Faq_adapter sets it to "hi" or "en" from the stored language setting each time
     * it shows the entry, even when the text fell back to the other language.
     */
    String type = "";

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public FaqModel() {
    }

    /**
     * Both question fields must be non-null by the time Faq_adapter shows the entry, because it
     * trims them to test for blank text.
     */
    public FaqModel(String hindiquestion, String hindiAnswer, String englishQuestion, String englishAnswer) {
        Hindiquestion = hindiquestion;
        HindiAnswer = hindiAnswer;
        EnglishQuestion = englishQuestion;
        EnglishAnswer = englishAnswer;
    }

    public String getHindiquestion() {
        return Hindiquestion;
    }

    public void setHindiquestion(String hindiquestion) {
        Hindiquestion = hindiquestion;
    }

    public String getHindiAnswer() {
        return HindiAnswer;
    }

    public void setHindiAnswer(String hindiAnswer) {
        HindiAnswer = hindiAnswer;
    }

    public String getEnglishQuestion() {
        return EnglishQuestion;
    }

    public void setEnglishQuestion(String englishQuestion) {
        EnglishQuestion = englishQuestion;
    }

    public String getEnglishAnswer() {
        return EnglishAnswer;
    }

    public void setEnglishAnswer(String englishAnswer) {
        EnglishAnswer = englishAnswer;
    }
}
