package com.ixtezo.job.push.utils;

import android.text.SpannableString;
import android.text.util.Linkify;

/**
 * Formats chat text for display.
 */
public class ContentFormatter {

    /**
     * Returns the text as a Spannable. With withLinks true, web addresses, e-mail addresses and
     * phone numbers in it are marked as links.
     */
    public static CharSequence formatText(String text, boolean withLinks) {
        SpannableString spannable = new SpannableString(text);
        if (withLinks) {
            Linkify.addLinks(spannable, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES
                    | Linkify.PHONE_NUMBERS);
        }
        return spannable;
    }
}
