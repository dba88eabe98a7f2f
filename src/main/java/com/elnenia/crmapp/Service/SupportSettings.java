package com.elnenia.crmapp.Service;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.elnenia.crmapp.R;

/**
 * Support chat on WhatsApp, with the number and the opening message from the string resources.
 */
public class SupportSettings {

    public static void openWhatsAppSupport(Context context) {
        String number = context.getString(R.string.support_whatsapp_number);
        String message = context.getString(R.string.support_whatsapp_message);
        Uri chat = Uri.parse("https://wa.me/" + number + "?text=" + Uri.encode(message));
        context.startActivity(new Intent(Intent.ACTION_VIEW, chat));
    }
}
