package com.renrirex.apps;

/** Shows a portal page as SiteActivity does: nothing in the app tells the two apart. */
public class InfoActivity extends SiteActivity {
}
