/*
 * Persists the storage map using Java serialization. At construction it reads the map from a
 * shared database URI supplied by GlobalStorageHelper, or from a local file path when no URI is
 * available. writeToDatabases tries the local file first and then the shared copy, and each
 * attempt logs its own failure. Client application records are kept apart from that map, one
 * app-private file per client, named by the SHA-1 hash of the encoded client id.
 */
package com.adobe.adobepass.accessenabler.services.storage.android;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.adobe.adobepass.accessenabler.models.PassApplication;
import com.adobe.adobepass.accessenabler.services.storage.StorageManager;
import com.adobe.adobepass.accessenabler.services.storage.android.global.GlobalStorageHelper;
import com.adobe.adobepass.accessenabler.services.storage.android.global.GlobalStorageProvider;
import com.adobe.adobepass.accessenabler.utils.EncodingUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

public class FileStorage extends StorageManager
{
    public static final String logTag = "com.adobe.adobepass.accessenabler.services.storage.android.a";

    public Context context;

    public FileStorage(Context context)
    {
        this.context = context;

        this.setStorage(new HashMap<>());
        this.setSecondaryStorage(new HashMap<>());
        // The helper is configured with the provider URI and initialised before readFromDatabases,
        // called next, asks it for the database URI.
        GlobalStorageHelper.configure(context, GlobalStorageProvider.providerUri.toString());
        GlobalStorageHelper.init(context);
        readFromDatabases();
    }

    @Override
    public void importStorage() {

    }

    @SuppressWarnings("unchecked")
    public final void readFromStream(FileInputStream inputStream) throws Exception
    {
        ObjectInputStream inputHandle = new ObjectInputStream(inputStream);
        // Only a non-null map replaces the storage; a serialized null leaves the current map in
        // place. Any object that is not a HashMap throws ClassCastException.
        HashMap safeToLoad = (HashMap) inputHandle.readObject();
        if(safeToLoad != null) {
            this.setStorage(safeToLoad);
            Log.d(logTag, "Read: storage loaded");
        }
        inputStream.close();
        inputHandle.close();
    }

    @Override
    public void readFromDatabases() {
        Uri globalUri = GlobalStorageHelper.getDatabaseUri(context);
        Log.d(logTag, "READ from GLOBAL database: " + globalUri);

        // The local file is read only when there is no shared URI. A failed shared read does not
        // fall back to it, and the storage keeps what it already had.
        if(globalUri != null) {
            try (ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(globalUri, "r");
                 FileInputStream is = new FileInputStream(pfd.getFileDescriptor())) {
                readFromStream(is);
            } catch (Exception e) {
                Log.e(logTag, "ERROR reading from GLOBAL database: " + e.toString());
                // A missing shared file is reported to the helper; any other error is only logged.
                if(e instanceof FileNotFoundException) GlobalStorageHelper.handleMissingDatabase(context);
            }
        } else {
            Log.d(logTag, "ERROR reading from GLOBAL database.");
            try (FileInputStream is = new FileInputStream(new File(GlobalStorageProvider.localDatabasePath))) {
                Log.d(logTag, "READ from LOCAL database: " + GlobalStorageProvider.localDatabasePath);
                readFromStream(is);
            } catch (Exception e) {
                Log.e(logTag, "ERROR reading from LOCAL database: " + e.toString());
            }
        }
    }

    public final void writeToStream(FileOutputStream os) throws Exception
    {
        ObjectOutputStream m_writeTo = new ObjectOutputStream(os);
        m_writeTo.writeObject(this.getStorage());
        Log.d(logTag, "Write: storage saved");
        os.close();
        m_writeTo.close();
    }

    @Override
    public void writeToDatabases() {
        // The local write comes first, and its failure does not stop the shared write below.
        try (FileOutputStream os = new FileOutputStream(new File(GlobalStorageProvider.localDatabasePath))) {
            Log.d(logTag, "WRITE to LOCAL database: " + GlobalStorageProvider.localDatabasePath);
            writeToStream(os);
        } catch (Exception e) {
            Log.e(logTag, "ERROR writing to LOCAL database: " + e.toString());
        }

        Uri globalUri = GlobalStorageHelper.getDatabaseUri(context);
        Log.d(logTag, "WRITE to GLOBAL database: " + globalUri);

        try (ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(globalUri, "w");
             FileOutputStream os = new FileOutputStream(pfd.getFileDescriptor())) {
            writeToStream(os);
        } catch (Exception e) {
            Log.e(logTag, "ERROR writing to GLOBAL database: " + e.toString());
            if(e instanceof FileNotFoundException) GlobalStorageHelper.handleMissingDatabase(context);
        }
    }

    @Override
    public void saveClientInfo(String clientIdentifier, PassApplication bundle)
    {
        try
        {
            String encodedClientID = EncodingUtils.encode(clientIdentifier);
            if(encodedClientID == null)
                return;
            String localHashID = EncodingUtils.hash(encodedClientID, "SHA-1");
            // MODE_PRIVATE replaces any earlier file for this client. The record is written
            // straight to disk here, not through writeToDatabases.
            FileOutputStream fileOutputStream = context.openFileOutput(localHashID, Context.MODE_PRIVATE);
            ObjectOutputStream oos = new ObjectOutputStream(fileOutputStream);
            oos.writeObject(bundle);
            oos.close();
        }
        catch (IOException e)
        {
            Log.d(logTag, "Unable to write client_id on device");
        }
    }

    @Override
    public PassApplication getClientInfo(String clientIdentifier)
    {
        try
        {
            String encodedClientID = EncodingUtils.encode(clientIdentifier);
            if(encodedClientID == null)
                return null;
            String localHashID = EncodingUtils.hash(encodedClientID, "SHA-1");
            // A missing file means no record was saved, and the method returns null. Read and
            // class errors also end in null.
            try (FileInputStream fis = context.openFileInput(localHashID);
                 ObjectInputStream ois = new ObjectInputStream(fis)) {
                return (PassApplication) ois.readObject();
            }
        }
        catch (FileNotFoundException e)
        {
            Log.d(logTag, "No previous client_id saved");
        }
        catch (IOException | ClassNotFoundException e)
        {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void removeClientInfo(String clientId) {
        String encodedClientID = EncodingUtils.encode(clientId);
        if(encodedClientID == null)
            return;
        String localHashID = EncodingUtils.hash(encodedClientID, "SHA-1");
        // Context.deleteFile returns false when no file exists, and that result is ignored.
        context.deleteFile(localHashID);
    }
}
