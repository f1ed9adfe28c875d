/*
 * Presents a remote key-value store as a java.util.Map by turning each call into a numbered
 * request sent through OttSsoServiceClient, then blocking until a reply arrives. A caller takes
 * the single-permit semaphore, clears replyReceived, sends the request and spins in waitForReply.
 * The ReplyHandler runs on its own thread; it copies the reply into the shared fields or the local
 * cache, sets replyReceived and releases the permit. If no reply comes within timeoutMillis, a
 * timer does the same, and the caller returns whatever those fields already held. keySet, values
 * and entrySet read only the local cache.
 */
package com.adobe.adobepass.accessenabler.services.storage.amazon;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.util.Log;

import com.adobe.adobepass.accessenabler.api.utils.amazon.OttSsoServiceClient;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * This class provides a modified implementation of the Map interface using Messengers to communicate with
 * a shared storage service.
 * Messages to the shared storage service are sent using a Messenger while data from the shared storage service is received using a block-wait-for-reply mechanism.
 * A reply handler is used to receive and process the reply messages from the shared storage service.
 */
public class MessengerMapStorage implements Map {
    /**
     * Local copy of the entries that arrived in get, put and remove replies; get and remove return
     * their results from here, not from the reply bundle.
     */
    public HashMap<String, Serializable> cache;
    public Messenger messenger = null;
    public ReplyHandler replyHandler;
    public AtomicBoolean replyReceived = new AtomicBoolean(false);
    /**
     * Has one permit. The calling thread takes it before each request, and the reply handler or
     * the timeout gives it back, so a second request waits until the first is answered or times
     * out.
     */
    public Semaphore lock;
    public int storageSize = 0;
    /**
     * Result slot shared by the containsKey, containsValue and isEmpty replies (ids 18, 7 and 19);
     * it holds whatever the most recent of those replies set.
     */
    public Boolean containsResult = new Boolean(false);
    public OttSsoServiceClient serviceClient = null;
    /**
     * How long waitForReply waits before giving up: 10000 ms, that is ten seconds.
     */
    public int timeoutMillis = 10000;

    public MessengerMapStorage(Context context) {
        // Looper.prepare runs only when the calling thread has no looper yet, because calling it
        // again on the same thread throws.
        if( Looper.myLooper() == null)
            Looper.prepare();
        lock = new Semaphore(1);
        replyReceived.set(false);
        cache = new HashMap<String, Serializable>();
        // Replies are handled on this separate thread because the caller busy-waits in
        // waitForReply. A handler on the caller's own looper could not run until that wait ended.
        HandlerThread replyThread = new HandlerThread("AFTVAuthStorageReply");
        replyThread.start();
        replyHandler = new ReplyHandler(replyThread.getLooper());
        messenger = new Messenger(replyHandler);
        serviceClient = OttSsoServiceClient.getInstance();
    }

    /**
     * Receives the service replies on the reply thread. Every case releases the permit. Cases that
     * carry data first store it in the cache or a result field, and most also set replyReceived so
     * the spinning caller can return.
     */
    public class ReplyHandler extends Handler {
        public Bundle replyData;

        public ReplyHandler() {
            super();
        }

        public ReplyHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            replyData = msg.getData();
            Bundle requestData;
            Serializable key;
            Log.d("AFTVAuthStorage", "Storage OttSsoService reply msgID : [" + msg.what + "]");

            switch (msg.what) {
                case 0:
                    replyReceived.set(true);
                    lock.release();
                    break;
                // Ids 1 and 14 release the permit without setting replyReceived. A caller waiting
                // on them keeps spinning until another reply sets the flag or the timer fires.
                case 1:
                    lock.release();
                    break;
                // This is the get reply. The value is cached under the key the service sent back,
                // and get then reads the cache with its own key.
                case 6:
                    requestData = replyData;
                    String storageKey = requestData.getString("key");
                    Serializable value = requestData.getSerializable("value");
                    storeValue(storageKey, value);
                    lock.release();
                    break;
                case 5:
                    requestData = replyData;
                    storageSize = requestData.getInt("storageSize");
                    replyReceived.set(true);
                    lock.release();
                    break;
                case 11:
                    replyReceived.set(true);
                    lock.release();
                    break;
                case 13:
                    requestData = replyData;
                    Serializable values = requestData.getSerializable("allValues");
                    markValuesReceived(values);
                    lock.release();
                    break;
                case 12:
                    requestData = replyData;
                    ArrayList<String> keys = requestData.getStringArrayList("allKeys");
                    markKeysReceived(keys);
                    lock.release();
                    break;
                case 18:
                    requestData = replyData;
                    key = requestData.getString("key");
                    // Bundle.getBoolean gives false when "result" is absent.
                    containsResult = requestData.getBoolean("result");
                    replyReceived.set(true);
                    lock.release();
                    break;
                case 7:
                    requestData = replyData;
                    Serializable searchedValue = requestData.getSerializable("value");
                    containsResult = requestData.getBoolean("result");
                    replyReceived.set(true);
                    lock.release();
                    break;
                case 19:
                    requestData = replyData;
                    containsResult = requestData.getBoolean("result");
                    replyReceived.set(true);
                    lock.release();
                    break;
                // The put and remove replies both write the returned entry into the cache; for
                // remove, the caller deletes it again right after.
                case 8:
                    requestData = replyData;
                    key = requestData.getString("key");
                    value = requestData.getSerializable("value");
                    // Push the changes to the local storage
                    storeReplyEntry((String) key, (Serializable) value);
                    lock.release();
                    break;
                case 9:
                    requestData = replyData;
                    key = requestData.getString("key");
                    value = requestData.getSerializable("value");
                    // Push the changes to the local storage
                    storeReplyEntry((String) key, (Serializable) value);
                    lock.release();
                    break;
                case 10:
                    replyReceived.set(true);
                    lock.release();
                    break;
                case 14:
                    lock.release();
                    break;
                // Unknown ids still release the permit, so a waiting caller can take it again.
                default:
                    super.handleMessage(msg);
                    lock.release();
            }
        }

    }

    public final void storeValue(String key, Serializable value) {
        cache.put(key,value);
        replyReceived.set(true);
    }

    public final void storeReplyEntry(String key, Serializable value) {
        cache.put(key,value);
        replyReceived.set(true);
    }

    public final void markKeysReceived(ArrayList<String> keys) {
        replyReceived.set(true);
    }

    public final void markValuesReceived(Serializable values) {
        Log.d("AFTVAuthStorage", "TODO : updated all values");
        replyReceived.set(true);
    }

    /**
     * Spins on replyReceived instead of sleeping, so the timer is the only way out if no reply
     * sets the flag; on timeout it sets the flag and frees the permit itself. After the loop, the
     * timer is cancelled and the flag is reset to false for the next request.
     */
    public final void waitForReply(Handler handler, int msgId) {
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if(replyReceived.get() == false)
                {
                    Log.d("AFTVAuthStorage", "Wait Timeout");
                    replyReceived.set(true);
                    lock.release();
                }
            }
        }, timeoutMillis);
        // it is important to init the atomic boolean to a state (true/false)
        // then go in wait mode, this way the timer can kick-in on time
        while (replyReceived.get() == false);
        timer.cancel();
        replyReceived.set(false);
    }

    @Override
    public int size() {
        // If the acquire is interrupted, the interrupt flag is restored and the request is still
        // sent without holding a permit. The same pattern repeats in each method below.
        try {
            lock.acquire();
            replyReceived.set(false);
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        }
        Bundle requestData = new Bundle();
        serviceClient.sendMessage(5, requestData, messenger);
        waitForReply(replyHandler, 5);
        // Set by the id-5 reply. After a timeout this is the size from the previous reply, or 0 if
        // there has been none.
        return storageSize;
    }

    @Override
    public boolean isEmpty() {
        try {
            lock.acquire();
            replyReceived.set(false);
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        }
        Bundle requestData = new Bundle();
        serviceClient.sendMessage(19, requestData, messenger);
        waitForReply(replyHandler, 5);
        return containsResult;
    }

    @Override
    public boolean containsKey(Object key) {
        try {
            lock.acquire();
            replyReceived.set(false);
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        }
        Log.d("AFTVAuthStorage", "contains key ?");
        Bundle requestData = new Bundle();
        // The key is cast to String, so a non-String key throws ClassCastException before any
        // request is sent.
        requestData.putString("key", (String)key);
        serviceClient.sendMessage(18, requestData, messenger);
        waitForReply(replyHandler, 18);
        return containsResult;
    }

    @Override
    public boolean containsValue(Object value) {
        try {
            lock.acquire();
            replyReceived.set(false);
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        }
        Bundle requestData = new Bundle();
        requestData.putSerializable("value", (Serializable)value);
        serviceClient.sendMessage(7, requestData, messenger);
        waitForReply(replyHandler, 7);
        return containsResult;
    }

    @Override
    public Object get(Object key) {
        try {
            lock.acquire();
            replyReceived.set(false);
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        }
        Bundle requestData = new Bundle();
        if( key instanceof String) {
            Log.d("AFTVAuthStorage", " get :" + key);
        } else {
            Log.d("AFTVAuthStorage", " get object");
        }
        requestData.putSerializable("key", (Serializable)key);
        serviceClient.sendMessage(6, requestData, messenger);
        waitForReply(replyHandler, 6);
        // Read from the cache, which the id-6 reply filled. After a timeout this is whatever the
        // cache already held for the key, possibly null.
        return cache.get(key);
    }

    @Override
    public Object put(Object key, Object value) {
        // Fetching the old value first costs a full get round trip, whose permit is released by
        // that reply before the put takes the permit again.
        Object previous = get(key);
        try {
            lock.acquire();
            replyReceived.set(false);
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        }
        Bundle requestData = new Bundle();
        requestData.putString("key", (String)key);
        requestData.putSerializable("value", (Serializable)value);
        serviceClient.sendMessage(8, requestData, messenger);
        waitForReply(replyHandler, 8);
        return previous;
    }

    @Override
    public Object remove(Object key) {
        try {
            lock.acquire();
            replyReceived.set(false);
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        }
        Bundle requestData = new Bundle();
        requestData.putString("key", (String)key);
        serviceClient.sendMessage(9, requestData, messenger);
        waitForReply(replyHandler, 9);
        // When the id-9 reply echoes the same key, its entry has just been cached, so this removal
        // drops it locally and returns the value the service sent back.
        return cache.remove(key);
    }

    @Override
    public void putAll(Map map) {
        try {
            lock.acquire();
            replyReceived.set(false);
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        }
        Bundle requestData = new Bundle();
        // Copies the argument into a HashMap so the whole map travels as one Serializable under
        // "allEntries"; the local cache is not updated.
        requestData.putSerializable("allEntries", new HashMap<String, Serializable>(map));
        serviceClient.sendMessage(10, requestData, messenger);
        waitForReply(replyHandler, 10);
    }

    @Override
    public void clear() {
        try {
            lock.acquire();
            replyReceived.set(false);
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        }
        Log.d("AFTVAuthStorage", "Clear storage");
        Bundle requestData = new Bundle();
        serviceClient.sendMessage(11, requestData, messenger);
        waitForReply(replyHandler, 11);
        cache.clear();
    }

    /**
     * Answers from the local cache only, so it lists just the keys seen in earlier replies.
     */
    @Override
    public Set keySet() {
        return cache.keySet();
    }

    @Override
    public Collection values() {
        Log.d("AFTVAuthStorage", "TODO : implement Collection values()");
        return cache.values();
    }

    @Override
    public Set<Entry<String, Serializable>> entrySet() {
        Log.d("AFTVAuthStorage", "TODO: implement entrySet()");
        return cache.entrySet();
    }
}
