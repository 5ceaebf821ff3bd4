package com.tv.pakindiatvhd;

/** The channel grid that Splash opens in non-live mode; it works as ChannelsActivity does. */
public class CateActivity extends ChannelsActivity {
}
