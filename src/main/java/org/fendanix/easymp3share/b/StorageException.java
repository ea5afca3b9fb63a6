/*
 * Checked exception that SongLoader.setListener declares; it carries no message or cause.
 */
package org.fendanix.easymp3share.b;

public class StorageException extends Exception {

    public StorageException() {
    }
}
