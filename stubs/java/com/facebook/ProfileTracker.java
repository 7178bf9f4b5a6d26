// Stand-in for the Facebook SDK (com.facebook), sign-in not rebuilt: there is never a signed-in user; the profile change tracker (the app only declares one).
package com.facebook;

public abstract class ProfileTracker {
}
