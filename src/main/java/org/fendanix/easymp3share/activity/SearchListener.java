/*
 * Callback for a changed search query; MainActivity implements it by showing the query.
 */
package org.fendanix.easymp3share.activity;

public interface SearchListener {

    void onQueryChanged(String query);
}
