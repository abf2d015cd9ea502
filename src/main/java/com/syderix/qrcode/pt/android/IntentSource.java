package com.syderix.qrcode.pt.android;

/**
 * The source of the intent that initiated this activity.
 *
 * 起動したアクティビティの送信元.
 */
enum IntentSource {
  NATIVE_APP_INTENT,
  PRODUCT_SEARCH_LINK,
  ZXING_LINK,
  /**
   * Used when none of the sources above started the activity.
   */
  NONE
}
