/*
 * Unit tests for the static helpers in Utilities, run under Robolectric for the Android text, MIME
 * and connectivity classes they use. They fix the accepted date formats, the -1 or empty-string
 * results on parse failures, YouTube id extraction, price spans, blank-skipping joins and the
 * connectivity check.
 */
package com.prisario.koseconnect.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.text.SpannableStringBuilder;
import android.text.style.StrikethroughSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {

    @Test
    public void isoTimeIsReadInUtcWhateverTheDeviceZone() {
        TimeZone deviceZone = TimeZone.getDefault();
        // Moves the JVM zone to UTC+5:30 so that a local-time parse would be off by 19800000 ms.
        // The finally block restores the zone for the other tests.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            // Midnight UTC on 2020-01-01 is 1577836800000; adding 10 h at 3600000 ms per hour
            // gives 1577872800000.
            assertEquals(1577872800000L, Utilities.DateToMillis("2020-01-01T10:00:00.000Z"));
        } finally {
            TimeZone.setDefault(deviceZone);
        }
    }

    @Test
    public void currentDateIsYearMonthDay() {
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), Utilities.getCurrentDate());
    }

    @Test
    public void dateConversionsAndParseFailures() {
        // 21 October 2017 was a Saturday; the output is the short day, the day of month, the short
        // month and a two-digit year.
        assertEquals("Sat, 21 Oct 17", Utilities.convertDateFormat("2017-10-21"));
        assertEquals("Your appointment will be on Sat, 21 Oct 17 at 10:30",
                Utilities.buildAppointmentMessage("2017-10-21", "10:30"));
        assertEquals("23/07/19", Utilities.formatDob("2019-07-23"));
        assertEquals("23/07/19", Utilities.formatDate("2019-07-23 18:05:00"));
        // One hour past midnight adds exactly 3600000 ms to the booking date's millis, so both
        // helpers read dates in the same zone.
        assertEquals(Utilities.bookingDateToMillis("2019-07-23") + 3_600_000L,
                Utilities.convertFeedTimeToMillis("2019-07-23 01:00:00"));

        // A date with no time part fails this ISO parser and gives -1, as the other millis helpers
        // do for text they can't parse.
        assertEquals(-1, Utilities.DateToMillis("2020-01-01"));
        assertEquals(-1, Utilities.convertFeedTimeToMillis("yesterday"));
        assertEquals(-1, Utilities.bookingDateToMillis("23/07/2019"));
        // The string formatters report a failure as an empty string rather than null.
        assertEquals("", Utilities.convertDateFormat("21 Oct"));
        assertEquals("", Utilities.formatDob(""));
        assertEquals("", Utilities.formatDate("2019-07-23"));
    }

    @Test
    public void youTubeIdsAndLinks() {
        // The id is the v parameter up to the next &, and it is also taken from the short youtu.be
        // path; other hosts give null.
        assertEquals("dQw4w9WgXcQ", Utilities.extractVideoId("https://www.youtube.com/watch?v=dQw4w9WgXcQ&t=42"));
        assertEquals("dQw4w9WgXcQ", Utilities.extractVideoId("https://youtu.be/dQw4w9WgXcQ"));
        assertNull(Utilities.extractVideoId("https://vimeo.com/76979871"));
        assertEquals("https://www.youtube.com/watch?v=abc", Utilities.generateYouTubeLink("abc"));
        assertEquals("https://img.youtube.com/vi/abc/hqdefault.jpg", Utilities.youTubeImage("abc"));
    }

    @Test
    public void htmlLosesTrailingNewlinesAndNullIsEmpty() {
        // Parsing a paragraph as HTML leaves trailing newlines; the result here shows them trimmed
        // and the tags dropped.
        assertEquals("Open daily", Utilities.formatHtml("<p>Open <b>daily</b></p>").toString());
        assertEquals("", Utilities.formatHtml(null).toString());
    }

    @Test
    public void strikeCoversOnlyTheSecondPrice() {
        SpannableStringBuilder price = Utilities.prettifyPrice("100", "80");
        // The second argument comes first. "₹80 " is four characters, so the strike covers 4 to 8,
        // which is exactly "₹100".
        assertEquals("₹80 ₹100", price.toString());
        StrikethroughSpan strike = price.getSpans(0, price.length(), StrikethroughSpan.class)[0];
        assertEquals(4, price.getSpanStart(strike));
        assertEquals(8, price.getSpanEnd(strike));

        // A blank second price leaves only the first price, with no strike span.
        SpannableStringBuilder plain = Utilities.prettifyPrice("100", " ");
        assertEquals("₹100", plain.toString());
        assertEquals(0, plain.getSpans(0, plain.length(), StrikethroughSpan.class).length);
    }

    @Test
    public void joinSkipsBlanksAndNulls() {
        // Null and whitespace-only items are skipped, and the separator appears only between the
        // kept items.
        assertEquals("a, b", Utilities.joinNonBlankStringArray(new ArrayList<>(Arrays.asList("a", " ", null, "b")), ", "));
        assertEquals("", Utilities.joinNonBlankStringArray(new ArrayList<>(Arrays.asList(" ", null)), ", "));
        assertEquals("", Utilities.joinNonBlankStringArray(null, ", "));
    }

    @Test
    public void mimeTypeFromTheExtension() {
        assertEquals("application/pdf", Utilities.getMimeType("https://files.example/report.pdf"));
        assertNull(Utilities.getMimeType("https://files.example/report"));
    }

    @Test
    public void connectedOnlyWithAnActiveNetwork() {
        Context context = RuntimeEnvironment.getApplication();
        // Robolectric starts with a connected active network, and setting it to null makes the
        // helper report false.
        assertTrue(Utilities.isConnected(context));
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertFalse(Utilities.isConnected(context));
    }
}
