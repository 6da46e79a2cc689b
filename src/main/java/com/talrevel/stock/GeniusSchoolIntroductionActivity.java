package com.talrevel.stock;

/**
 * A "must learn" section of the genius school (GeniusSchoolActivity passes the section number as
 * the request context's type): the section's video and the section's video list, shown by the
 * school video screen with no video picked, so the server answers with the section's first video.
 */
public class GeniusSchoolIntroductionActivity extends GeniusSchoolVideoActivity {

    @Override
    protected void readIntentExtras() {
        super.readIntentExtras();
        if (section == null && initRequest != null) {
            section = String.valueOf(initRequest.getType());
        }
    }
}
