/*
 * Wraps the FakeCallService as a ShakeTarget, so the shake listener can reach its preferences and
 * broadcasts.
 */
package app.notify;

import com.dranofen.fakecall2020.service.FakeCallService;

import app.sensor.ShakeTarget;

public class ShakeAction implements ShakeTarget {
    public final FakeCallService service;

    public ShakeAction(FakeCallService service) {
        this.service = service;
    }
}
