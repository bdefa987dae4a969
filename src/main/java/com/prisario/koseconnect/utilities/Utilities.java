/*
 * Static helpers that turn server date strings into epoch milliseconds or display text, build
 * video thumbnail and watch links from an id, and pull that id out of a pasted link. Others check
 * the active network, render HTML and prices as styled text, join list entries and look up MIME
 * types. The methods keep no state. The only calls between them are buildAppointmentMessage
 * reusing convertDateFormat and formatHtml passing its result through noTrailingWhiteLines. Each
 * date helper builds its own SimpleDateFormat, catches ParseException and reports failure as -1 or
 * an empty string.
 */
package com.prisario.koseconnect.utilities;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.webkit.MimeTypeMap;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import timber.log.Timber;

public class Utilities {

    /**
     * The id is inserted between prefix and suffix as given, with no encoding or check.
     */
    public static final String YOUTUBE_IMAGE_START_URL = "https://img.youtube.com/vi/";
    public static final String YOUTUBE_IMAGE_END_URL = "/hqdefault.jpg";
    public static final String YOUTUBE_LINK_START = "https://www.youtube.com/watch?v=";

    public static long DateToMillis(String strDate) {
        // The quoted 'Z' marks UTC, so the time is read in UTC. Returns -1 when parsing fails.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Date date = format.parse(strDate);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Same -1-on-failure result as DateToMillis, but no zone is set, so the text is read in the
     * device's default time zone. A 'T' between date and time fails to parse.
     */
    public static long convertFeedTimeToMillis(String strDate) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = format.parse(strDate);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return -1;
        }
    }

    public static String youTubeImage(String videoID) {
        return YOUTUBE_IMAGE_START_URL + videoID + YOUTUBE_IMAGE_END_URL;
    }

    public static String generateYouTubeLink(String videoId) {
        return YOUTUBE_LINK_START + videoId;
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A network that is still connecting counts as connected. No active network gives a null
        // NetworkInfo and returns false.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        //Device is connected to wifi or cellular data service
        //noinspection RedundantIfStatement
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Gives the start of that day in the default time zone; -1 when parsing fails.
     */
    public static long bookingDateToMillis(String strDate) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        try {
            Date date = format.parse(strDate);
            if (date != null) {
                return date.getTime();
            }

        } catch (ParseException e) {
            Timber.e(e, "ParseException");
        }

        return -1;
    }

    public static String buildAppointmentMessage(String appointmentDate, String appointmentTime) {
        // If convertDateFormat cannot parse the date it returns an empty string, so the sentence
        // still forms with a blank in place of the date. The time is inserted unchanged.
        return "Your appointment will be on " + convertDateFormat(appointmentDate) + " at " + appointmentTime;
    }

    // Converts given date of format(YYYY-MM-dd) to human readable date of format
    // (weekdayName, date monthName year)
    // e.g (Sat, 21 Oct 17)
    public static String convertDateFormat(String stringDate) {
        // Both formatters use the default locale, so weekday and month names follow the device
        // language. SimpleDateFormat is lenient by default, so an out-of-range month such as 13
        // rolls into the next year instead of failing.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat wantedFormat = new SimpleDateFormat("EEE, d MMM yy");

        try {
            Date formattedDate = simpleDateFormat.parse(stringDate);
            return wantedFormat.format(formattedDate);
        } catch (ParseException e) {
            Timber.e(e, "ParseException");
        }
        return "";
    }


    // Converts given date of format(YYYY-MM-dd) to date of format
    // e.g (23/07/19)
    public static String formatDob(String stringDate) {
        // DateFormat.parse reads from the start and may stop before the end, so input with a
        // trailing time part still yields the date. A failure returns an empty string.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat wantedFormat = new SimpleDateFormat("dd/MM/yy");

        try {
            Date formattedDate = simpleDateFormat.parse(stringDate);
            return wantedFormat.format(formattedDate);
        } catch (ParseException e) {
            Timber.e(e, "ParseException");
        }
        return "";
    }

    // Converts given date of format(YYYY-MM-dd HH:mm:ss) to date of format dd/MM/yy
    // e.g (23/07/19)
    public static String formatDate(String stringDate) {
        // The time part is required here: a bare yyyy-MM-dd string fails and returns an empty
        // string. The parsed time is dropped from the output.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat wantedFormat = new SimpleDateFormat("dd/MM/yy");

        try {
            Date formattedDate = simpleDateFormat.parse(stringDate);
            return wantedFormat.format(formattedDate);
        } catch (ParseException e) {
            Timber.e(e, "ParseException");
        }
        return "";
    }

    public static String getCurrentDate() {
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        // Calendar.MONTH counts from 0. Month and day are zero-padded, as yyyy-MM-dd.
        month = month + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);
        // Locale.US keeps the digits ASCII whatever the device language, so the result fits the
        // yyyy-MM-dd patterns the parsers above use.
        return String.format(Locale.US, "%d-%02d-%02d", year, month, day);
    }


    public static String extractVideoId(String videoUrl) {
        // The leading .* is greedy, so the last marker in the text wins, and the group then takes
        // characters up to the first #, & or ?. For text ending in watch?v=abc&t=10 the result is
        // abc. The dot in youtu.be matches any character. With no marker the method returns null,
        // and a marker followed directly by ? or & gives an empty id.
        String pattern = ".*(?:youtu.be\\/|v\\/|u\\/\\w\\/|embed\\/|watch\\?v=)([^#\\&\\?]*).*";
        Pattern compiledPattern = Pattern.compile(pattern);
        Matcher matcher = compiledPattern.matcher(videoUrl);
        if (matcher.matches()) {
            return matcher.group(1);
        } else
            return null;
    }

    @SuppressWarnings("deprecation")
    public static CharSequence formatHtml(String html) {
        if (html == null) {
            // return an empty spannable if the html is null
            return new SpannableString("");
        } else {
            // FROM_HTML_MODE_LEGACY is the behaviour that was used for versions below android N
            // we are using this flag to give a consistent behaviour
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                return noTrailingWhiteLines(new SpannableString(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)));
            } else {
                return noTrailingWhiteLines(new SpannableString(Html.fromHtml(html)));
            }
        }
    }

    private static CharSequence noTrailingWhiteLines(CharSequence text) {

        // Only '\n' is removed, one per pass, so a trailing space or '\r' stops the loop. An
        // all-newline text ends empty, and text ending in Hi\n\n becomes Hi. subSequence of a
        // SpannableString keeps the spans inside the kept range.
        while (text.length() > 0 && text.charAt(text.length() - 1) == '\n') {
            text = text.subSequence(0, text.length() - 1);
        }
        return text;
    }

    public static String getMimeType(String url) {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            // Returns null when MimeTypeMap has no type for the extension taken from the URL.
            type = mime.getMimeTypeFromExtension(extension);
        }
        return type;
    }

    /**
     * initialPrice must not be null, since it is trimmed before any check. A non-blank
     * initialPrice is shown bold, followed by price struck through. Otherwise only price is shown,
     * in bold black.
     */
    public static SpannableStringBuilder prettifyPrice(String price, String initialPrice) {
        SpannableStringBuilder finalString = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(initialPrice.trim())) {

            // Add Discounted Price, make it bold and set color to black
            finalString.append("₹");
            finalString.append(initialPrice);
            // Spans here are exclusive at both ends, so text appended afterwards does not inherit
            // the bold or black style.
            finalString.setSpan(new StyleSpan(Typeface.BOLD), 0, finalString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            finalString.setSpan(new ForegroundColorSpan(Color.BLACK), 0, finalString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Strikethrough Actual Price
             finalString.append(" ");
            finalString.append("₹");
            finalString.append(price);
            // The one-character '₹', initialPrice and the space put the second '₹' at
            // initialPrice.length() + 2, so the strike covers '₹' plus price. Example:
            // initialPrice 450 and price 500 give ₹450 ₹500, with bold black on 0–4 and
            // strikethrough on 5–9.
            finalString.setSpan(new StrikethroughSpan(), initialPrice.length() + 1 + 1, finalString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        } else {
            //Actual Price
            // Add Actual Price
            finalString.append("₹");
            finalString.append(price);
            finalString.setSpan(new StyleSpan(Typeface.BOLD), 0, finalString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (TextUtils.isEmpty(initialPrice.trim())) {
                finalString.setSpan(new ForegroundColorSpan(Color.BLACK), 0, finalString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

        }

        return finalString;

    }


    /**
     * Each non-blank entry is appended followed by joiner, then one trailing joiner is cut off.
     * Example: [a, " ", null, b] with ", " gives "a, b". Kept entries are not trimmed, so " a "
     * keeps its spaces.
     */
    public static String joinNonBlankStringArray(ArrayList<String> list, String joiner) {

        StringBuilder holder = new StringBuilder();

        if (list != null && list.size() > 0) {

            for (String str : list) {

                if (str != null && !str.trim().isEmpty()) {
                    holder.append(str).append(joiner);
                }

            }

        }

        // A null or empty list, or one holding only blank entries, leaves holder empty. Returning
        // here keeps substring from getting a negative end index.
        if (holder.length() < 1) return "";

        Timber.e("%s", holder.substring(0, holder.length() - joiner.length()));

        return holder.substring(0, holder.length() - joiner.length());


    }


}
