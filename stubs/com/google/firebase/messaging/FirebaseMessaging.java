/*
 * Stand-in for Firebase Cloud Messaging, whose client talks only to Google's servers: it keeps the
 * topics this device subscribed to, so that what the app subscribes can be seen.
 */
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {
    private static final FirebaseMessaging instance = new FirebaseMessaging();
    private final Set<String> topics = Collections.synchronizedSet(new LinkedHashSet<>());

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    public Task<Void> subscribeToTopic(String topic) {
        topics.add(topic);
        return Tasks.forResult(null);
    }

    /** The topics subscribed so far, in order. */
    public Set<String> getTopics() {
        return new LinkedHashSet<>(topics);
    }
}
