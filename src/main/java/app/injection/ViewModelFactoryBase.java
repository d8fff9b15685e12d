package app.injection;

/**
 * Contract for supplying the view-model factory map.
 */
public abstract class ViewModelFactoryBase implements ih.b_2.b_3, kh.a_2 {
}
