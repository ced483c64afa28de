package unnamed;

/** Stand-in for Tink's proto enum value (a key template's hash or output prefix type). */
public interface ProtoEnumValue {
    int getNumber();
}
