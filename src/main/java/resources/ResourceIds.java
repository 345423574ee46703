package resources;

// Resource ids and the index of each entry in the array.
public final class ResourceIds {
    public static final int FIRST_INDEX = 0;
    public static final int SECOND_INDEX = 1;
    public static final int THIRD_INDEX = 2;
    public static final int FOURTH_INDEX = 3;

    /**
     * Each *_INDEX constant above selects one entry here, so order and length must stay in step.
     */
    public static final int[] RESOURCE_IDS = {
            2130968768,
            2130968769,
            2130968770,
            2130968771
    };
}
