/*
 * Holds one gallery entry's frame indices, label image, text id and the id Gallery passes to
 * Audio. The constructor starts with no value sequence (count -1) and a head index from
 * GameMath.randomRange(0, 3). update hands Animator a body frame that alternates over a ten-frame
 * cycle.
 */
package unnamed;

public final class Avatar
{
    public short id;
    public String image;
    public int headIndex, tailIndex, bodyIndex,
               textId,
               x, y,
               width, height,
               offsetX,
               count, index, limit;
    int[] values;
    public final void init(int count, int[] values, int index, int limit)
    {
        // A count of zero or less leaves the earlier sequence in place, so the constructor's count
        // of -1 stays.
        if(count > 0)
        {
            this.count = count;
            this.values = values;
            this.index = index;
            this.limit = limit;
        }
    }
    public Avatar()
    {
        new Clock();
        count = -1;
        index = 0;
        limit = 0;
        values = new int[] { };
        headIndex = GameMath.randomRange(0, 3);
    }
    public final void update()
    {
        // frameCount % 10 of 6 to 9 adds 1, giving bodyIndex + 4 for four frames in ten and
        // bodyIndex + 3 otherwise.
        Animator.animate(
            60,
            width,
            bodyIndex + 3 + ((main.GameCanvas.frameCount % 10 > 5) ? 1 : 0),
            1
        );
    }
}
