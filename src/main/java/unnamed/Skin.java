/*
 * Maps a slot index and attachment name to an attachment through a Hashtable keyed by a string
 * built from both. A null name or attachment is never stored, and looking up a null name returns
 * null.
 */
package unnamed;

import java.util.Hashtable;

final class Skin {
    public String name;
    public Hashtable attachments = new Hashtable();

    public Skin(String name) {
        this.name = name;
    }

    public void putAttachment(int slotIndex, String attachmentName,
                         Attachment attachment) {
        if (attachmentName != null && attachment != null) {
            // The key joins the slot index, the result of StringDecoder.decode("") and the name;
            // getAttachment must build it the same way.
            String key = new StringBuffer().append(slotIndex).append(StringDecoder.decode("")).append(attachmentName).toString();
            attachments.put(key, attachment);
        }
    }

    public Attachment getAttachment(int slotIndex,
                          String attachmentName) {
        if (attachmentName == null) {
            return null;
        }

        String key = new StringBuffer().append(slotIndex).append(StringDecoder.decode("")).append(attachmentName).toString();
        return (Attachment) attachments.get(key);
    }
}
