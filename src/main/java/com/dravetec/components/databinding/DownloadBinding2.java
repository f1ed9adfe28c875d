/*
 * Binds the views of the download item (an ellipsized title, the download component, description,
 * subheadings and a caption) onto a parent view with no root type of its own. inflateIntoParent
 * inflates LayoutIds.downloadItem into the given parent and then binds against that parent, which
 * becomes the root. bind checks each child by ID in order and throws with the resource name of the
 * first missing one.
 */
package com.dravetec.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravetec.components.LayoutIds;
import com.dravetec.components.ViewIds;
import com.dravetec.components.downloads.DownloadComponent;
import com.dravetec.components.subheadings.Subheadings;
import com.dravetec.components.text.EllipsizedText;
import com.dravetec.components.text.Text;

public final class DownloadBinding2 implements ViewBinding {

  @NonNull
  public final View rootView;

  /**
   * The view under ViewIds.ellipsizedText.
   */
  @NonNull
  public final EllipsizedText title;

  @NonNull
  public final DownloadComponent download;

  @NonNull
  public final Text description;

  /**
   * The view under ViewIds.secondarySubheadings.
   */
  @NonNull
  public final Subheadings subheadings;

  @NonNull
  public final Text caption;

  public DownloadBinding2(@NonNull View rootView, @NonNull EllipsizedText title,
      @NonNull DownloadComponent download, @NonNull Text description,
      @NonNull Subheadings subheadings, @NonNull Text caption) {
    this.rootView = rootView;
    this.title = title;
    this.download = download;
    this.description = description;
    this.subheadings = subheadings;
    this.caption = caption;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadBinding2 bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so when a lookup returns null the break leaves id naming
    // that view. Example: if the description is missing, title and download succeed and id is
    // ViewIds.descriptionText at the throw.
    missingId: {
      id = ViewIds.ellipsizedText;
      EllipsizedText title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.download;
      DownloadComponent download = ViewBindings.findChildViewById(rootView, id);
      if (download == null) {
        break missingId;
      }

      id = ViewIds.descriptionText;
      Text description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = ViewIds.secondarySubheadings;
      Subheadings subheadings = ViewBindings.findChildViewById(rootView, id);
      if (subheadings == null) {
        break missingId;
      }

      // The caption is the view under the generic ViewIds.text ID.
      id = ViewIds.text;
      Text caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      // The root stays a plain View, so no cast can fail here.
      return new DownloadBinding2(rootView, title, download, description, subheadings, caption);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DownloadBinding2 inflateIntoParent(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent at runtime with the message "parent" before inflating, since the
    // annotation is not enforced.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent.
    inflater.inflate(LayoutIds.downloadItem, parent);
    // bind searches below parent, so any earlier child of parent with one of these IDs could be
    // returned first.
    return bind(parent);
  }
}
