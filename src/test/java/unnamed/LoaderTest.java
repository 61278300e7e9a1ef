/*
 * Checks the asset loading path: ImageLoader's static pending, failed and loaded tables as
 * LoadTask moves a name between them, resource reads through ImageLoader.resourceClass, Directory
 * lookup by path, and a hand-built binary figure that SkeletonReader parses into SkeletonData,
 * which Skeleton poses and Animator plays. The table tests call ImageLoader.clear() first because
 * those tables are static and shared by every test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import org.junit.Test;

public class LoaderTest {

    @Test
    public void backgroundLoadEndsInLoadedOrFailed() throws Exception {
        ImageLoader.clear();
        // Seeded by hand so LoadTask has a pending entry to work on; the assertions expect the
        // task to remove it and record it only as failed.
        ImageLoader.pendingTable().put("figures/none", "figures/none");
        Thread load = new Thread(new LoadTask("figures/none"));
        load.start();
        // join waits at most five seconds; if the task is still running then, the tables are read
        // mid-load and the assertions can fail.
        load.join(5000);
        assertFalse(ImageLoader.pendingTable().containsKey("figures/none"));
        assertTrue(ImageLoader.failedTable().containsKey("figures/none"));
        assertFalse(ImageLoader.loadedTable().containsKey("figures/none"));
    }

    @Test
    public void blankNamesAreNotRequested() {
        ImageLoader.clear();
        // An empty name yields null and must add nothing to the pending table.
        assertNull(ImageLoader.request(""));
        assertTrue(ImageLoader.pendingTable().isEmpty());
    }

    @Test
    public void bytesAndTextComeFromResources() {
        // ImageLoader reads resources through the class set here; the test expects note.txt's text
        // with its line breaks kept, and null rather than an exception for a missing file.
        ImageLoader.resourceClass = LoaderTest.class;
        assertEquals("line one\nline two\n", ImageLoader.readText("note.txt"));
        assertNull(ImageLoader.readBytes("missing.bin"));
    }

    @Test
    public void directoryFallsBackToTheLastPathSegment() {
        Directory directory = new Directory();
        DirectoryEntry entry = new DirectoryEntry();
        directory.entries.put("arm", entry);
        // A key absent as a whole path is looked up by the part after the last slash: body/arm
        // finds arm, body/ has an empty last part and finds nothing, and leg has no slash and no
        // entry.
        assertSame(entry, directory.find("body/arm"));
        assertNull(directory.find("body/"));
        assertNull(directory.find("leg"));
    }

    @Test
    public void figureDataReadsBonesSlotsAttachmentsAndTracks() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // A name and two floats, then a short count of two bones, each a name, a parent index as a
        // short (-1 for root, 0 for arm under root) and six floats.
        out.writeUTF("hero");
        out.writeFloat(40);
        out.writeFloat(60);
        out.writeShort(2);
        out.writeUTF("root");
        out.writeShort(-1);
        out.writeFloat(0); out.writeFloat(0); out.writeFloat(0); out.writeFloat(1); out.writeFloat(1); out.writeFloat(0);
        out.writeUTF("arm");
        out.writeShort(0);
        out.writeFloat(10); out.writeFloat(0); out.writeFloat(90); out.writeFloat(1); out.writeFloat(1); out.writeFloat(5);
        // One slot, hand, on bone 1 (arm), followed by an int -1 and the name of its attachment,
        // open.
        out.writeShort(1);
        out.writeUTF("hand");
        out.writeShort(1);
        out.writeInt(-1);
        out.writeUTF("open");
        // One skin, default, with one entry for slot 0 naming open, a byte 0 and an empty string,
        // then seven floats that are 0 except the fourth and fifth, which are 1.
        out.writeShort(1);
        out.writeUTF("default");
        out.writeShort(1);
        out.writeShort(0);
        out.writeUTF("open");
        out.writeByte(0);
        out.writeUTF("");
        for (int i = 0; i < 7; i++) {
            out.writeFloat(i == 3 || i == 4 ? 1 : 0);
        }
        out.writeInt(-1);
        // One animation, Wave, with a float 1 and one timeline marked by byte 1 and a short 0,
        // holding one key of float 0 with int 7; the test plays it as wave, so the lookup must not
        // depend on case.
        out.writeShort(1);
        out.writeUTF("Wave");
        out.writeFloat(1);
        out.writeShort(1);
        out.writeByte(1);
        out.writeShort(0);
        out.writeShort(1);
        out.writeFloat(0);
        out.writeInt(7);

        Directory directory = new Directory();
        DirectoryEntry region = new DirectoryEntry();
        // The attachment named open takes its region from this directory; the assertion checks for
        // this same DirectoryEntry object.
        directory.entries.put("open", region);
        SkeletonData data = new SkeletonReader().read(bytes.toByteArray(), directory);
        Skeleton figure = new Skeleton(data);
        assertSame(region, ((RegionAttachment) figure.slots[0].attachment).region);
        // Called before reading worldX and b, which the assertions expect from arm's local values
        // under the root: worldX 10 from its first float, b -1 with 90 in its third.
        figure.updateWorldTransform();
        assertEquals(10.0f, figure.slots[0].bone.worldX, 1e-4f);
        assertEquals(-1.0f, figure.slots[0].bone.b, 1e-4f);

        Animator animator = new Animator();
        assertTrue(animator.play(data, "wave", false));
        // Half a second in, past the single key at time 0, that key's value 7 is expected on slot
        // 0's start.
        animator.render(figure, 0.5f);
        assertEquals(7, figure.slots[0].start);
    }
}
