package jallerex.app.fox008.ioEntity;

/**
 * A reply entity that fills itself from the raw payload text.
 */
public interface IeyModel {

    void preaseStr(String Str);
}
