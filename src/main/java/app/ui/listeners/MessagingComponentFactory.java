/*
 * Builds the Firebase Messaging component by passing the container straight to
 * FirebaseMessagingRegistrar.a and returning its result unchanged; nothing else happens here.
 */
package app.ui.listeners;

import app.components.ComponentContainer;
import app.components.ComponentFactory;

import com.google.firebase.messaging.FirebaseMessagingRegistrar;

/**
 * Firebase Messaging's component factory, decompiled into the same class as the app's ToastHelper;
 * library code that stays out of the build.
 */
public final class MessagingComponentFactory implements ComponentFactory {

    @Override // app.components.ComponentFactory
    public Object create(ComponentContainer component) {
        return FirebaseMessagingRegistrar.a(component);
    }
}
