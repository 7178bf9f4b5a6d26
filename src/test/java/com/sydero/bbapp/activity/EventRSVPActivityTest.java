package com.sydero.bbapp.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;

import com.bradano.common.base.BaseApplication;
import com.google.gson.JsonObject;
import com.sydero.bbapp.R;
import com.sydero.bbapp.testing.ApiStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.Store;

@RunWith(RobolectricTestRunner.class)
public class EventRSVPActivityTest {

    @Before
    public void setUp() {
        ApiStandIn.start();
        BaseApplication.user_id = "1";
    }

    /** The event detail opens the RSVP screen with the event id in the "data" bundle; tapping RSVP records it. */
    @Test
    public void rsvpIsRecordedForTheEventAndTheUser() {
        Bundle data = new Bundle();
        data.putString("id", "2");
        Intent intent = new Intent().putExtra("data", data);
        EventRSVPActivity screen = Robolectric.buildActivity(EventRSVPActivity.class, intent).setup().get();

        screen.findViewById(R.id.btn_rsvp).performClick();

        ApiStandIn.waitUntil("RSVP stored", () -> !ApiStandIn.store().where("event_rsvps", "event_id", "2").isEmpty());
        List<JsonObject> rsvps = ApiStandIn.store().where("event_rsvps", "event_id", "2");
        assertEquals(1, rsvps.size());
        assertEquals("1", Store.str(rsvps.get(0), "user_id"));
    }
}
