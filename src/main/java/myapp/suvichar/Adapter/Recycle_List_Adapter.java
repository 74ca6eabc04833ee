package myapp.suvichar.Adapter;

/**
 * The type of a field in Navigation that nothing fills or calls.
 */
public class Recycle_List_Adapter {
}
