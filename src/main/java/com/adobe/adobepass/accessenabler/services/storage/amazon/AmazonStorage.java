/*
 * Keeps the access-enabler storage maps in memory and mirrors the "requestorBucket" entry to a
 * shared store reached through MessengerMapStorage. readFromDatabases pulls that value into the
 * local storage map. Each client-info change edits the current requestor's bucket locally, then
 * calls writeToDatabases to push the storage map back. Client records are keyed by the SHA-1 hash
 * of the encoded client id; the application is stored as its string form and parsed back on read.
 */
package com.adobe.adobepass.accessenabler.services.storage.amazon;

import android.content.Context;
import android.util.Log;

import com.adobe.adobepass.accessenabler.models.PassApplication;
import com.adobe.adobepass.accessenabler.services.storage.StorageManager;
import com.adobe.adobepass.accessenabler.utils.EncodingUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AmazonStorage extends StorageManager
{
    public MessengerMapStorage messengerStorage;
    /**
     * Both maps start empty, and nothing is loaded until importStorage or readFromDatabases runs.
     */
    public AmazonStorage(Context context) {
        messengerStorage = new MessengerMapStorage(context);
        this.setStorage(new HashMap<>());
        this.setSecondaryStorage(new HashMap<>());
    }

    @Override
    public void importStorage() {
        Log.d("AFTVStorageManager", "importStorage");
        this.readFromDatabases();
    }

    @Override
    public void readFromDatabases() {
        Map map = getStorage();
        map.put("requestorBucket", messengerStorage.get("requestorBucket"));
    }

    @Override
    public void writeToDatabases() {
        Map map = getStorage();
        Object obj;
        // The body takes the next key, then the update clause sends that key's value to the remote
        // map. Every entry is therefore written under the same name "requestorBucket", and each
        // write replaces the one before.
        for (Iterator i = map.keySet().iterator(); i.hasNext(); messengerStorage.put("requestorBucket", map.get(obj)))
        {
            obj = i.next();
        }

    }

    @Override
    public void clearAll() {
        Log.d("AFTVStorageManager", "Clear all called");
        setStorage(new HashMap<>());
        setSecondaryStorage(new HashMap<>());
        messengerStorage.clear();
    }

    @Override
    public void removeClientInfo(String clientId) {
        // A null encoding means the id cannot be used, so nothing is removed and nothing is
        // written.
        String encodedClientID = EncodingUtils.encode(clientId);
        if(encodedClientID == null)
            return;
        String localHashID = EncodingUtils.hash(encodedClientID, "SHA-1");
        getBucket(requestor.getId()).remove(localHashID);
        writeToDatabases();
    }

    @Override
    public void saveClientInfo(String clientId, PassApplication app)
    {
        String encodedClientID = EncodingUtils.encode(clientId);
        if(encodedClientID == null)
            return;
        String localHashID = EncodingUtils.hash(encodedClientID, "SHA-1");
        getBucket(requestor.getId()).put(localHashID, app.toString());
        writeToDatabases();
    }

    @Override
    public PassApplication getClientInfo(String clientId) {
        String encodedClientID = EncodingUtils.encode(clientId);
        if(encodedClientID == null)
            return null;
        String localHashID = EncodingUtils.hash(encodedClientID, "SHA-1");
        String appName = (String) getBucket(requestor.getId()).get(localHashID);
        // A missing entry gives null, and instanceof fails on null, so an unknown client yields
        // null without a parse attempt.
        if (appName instanceof String)
            return PassApplication.getContent(appName);
        else
            return null;
    }
}
