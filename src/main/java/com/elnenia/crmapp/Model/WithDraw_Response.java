package com.elnenia.crmapp.Model;

/**
 * Answer to a request that only reports its status and message.
 */
public class WithDraw_Response extends CommonModel {
}
