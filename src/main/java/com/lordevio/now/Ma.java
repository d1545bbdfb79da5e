/*
 * Runs start-up checks from initDragbit. It stores the application context, which
 * verifyPackageName needs, so that must happen first. The package name is DES-encrypted with
 * itself as the key, Base64-encoded, and must equal a stored constant. After that, a
 * RuntimeException is thrown unless the current date is after a fixed date.
 */
package com.lordevio.now;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class Ma {

    /**
     * Set by initDragbit and read by verifyPackageName. It holds only the application context, not
     * the activity.
     */
    private static WeakReference<Context> contextRef;

    /**
     * Joined as "9-1-2018" and parsed as dd-MM-yyyy, giving 9 January 2018.
     */
    private static final int EXPIRY_DAY = 9;
    private static final int EXPIRY_MONTH = 1;
    private static final int EXPIRY_YEAR = 2018;

    private static final String AIRDROID = "MWRUzRoW/4yzft89gl4jvfWmirzzVYxV";

    public static void initDragbit(Activity activity) {
        contextRef = new WeakReference<Context>(activity.getApplicationContext());
        verifyPackageName();
        if (!hasExpired()) {
            throw new RuntimeException();
        }
    }

    private static boolean hasExpired() {
        boolean hasExpired = false;
        try {

            String day = String.valueOf(EXPIRY_DAY);
            String month = String.valueOf(EXPIRY_MONTH);
            String year = String.valueOf(EXPIRY_YEAR);

            // Get Current Date
            Date currentDate = new Date();

            // Define Expiry Date
            String strExpiredDate = day + "-" + month + "-" + year;

            // Parse it to Date Object
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
            // Single-digit day and month still parse under dd-MM-yyyy.
            Date expiredDate = dateFormat.parse(strExpiredDate);

            // A parse failure is caught below and leaves the result false.
            hasExpired = currentDate.after(expiredDate);

        } catch (Exception e) {
            // fail silently
        }

        return hasExpired;
    }

    private static void verifyPackageName() {
        String encryption = null;

        try {
            // DESKeySpec uses only the key's first eight bytes and throws if there are fewer.
            encryption = encryptWithDes(contextRef.get().getPackageName(), contextRef.get().getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!encryption.equals(AIRDROID)) {
            throw new RuntimeException();
        }
    }

    private static String encryptWithDes(String message, String encryptionKey) throws Exception {
        DESKeySpec keySpec = new DESKeySpec(encryptionKey.getBytes("UTF8"));
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey key = keyFactory.generateSecret(keySpec);
        byte[] cleartext = message.getBytes("UTF8");
        Cipher cipher = Cipher.getInstance("DES");
        cipher.init(Cipher.ENCRYPT_MODE, key);

        // NO_WRAP yields one line with no newline, so it compares directly with the stored
        // constant.
        return new String(Base64.encode(cipher.doFinal(cleartext), Base64.NO_WRAP), "UTF-8");
    }
}
