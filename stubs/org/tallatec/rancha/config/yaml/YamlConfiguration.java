/*
 * Small working replacement for the settings library that the project's configs are built on
 * (it can't be had here), written from its callers. Reading and writing YAML is SnakeYAML's.
 */
package org.tallatec.rancha.config.yaml;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.common.primitives.Primitives;
import org.tallatec.rancha.config.Converter;
import org.tallatec.rancha.config.annotation.Comment;
import org.tallatec.rancha.config.annotation.ConfigurationElement;
import org.tallatec.rancha.config.annotation.ContainerTypeConverter;
import org.tallatec.rancha.config.annotation.ElementType;
import org.tallatec.rancha.config.annotation.NestedComment;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * A settings file bound to the fields of a subclass: every field that is not static, transient or
 * final is a setting, saved under its own name in declaration order.
 */
public class YamlConfiguration {

    private final Path path;
    private final YamlProperties properties;

    protected YamlConfiguration(Path path, YamlProperties properties) {
        this.path = path;
        this.properties = properties;
    }

    /**
     * Reads the file when there is one (a missing key keeps the field's default), writes every
     * setting back with its comments, then runs postLoad.
     */
    public void loadAndSave() {
        try {
            if (this.path.getParent() != null) {
                Files.createDirectories(this.path.getParent());
            }
            if (Files.exists(this.path)) {
                try (Reader reader = Files.newBufferedReader(this.path, StandardCharsets.UTF_8)) {
                    final Map<?, ?> data = new Yaml().load(reader);
                    if (data != null) {
                        load(this, data);
                    }
                }
            }

            final StringBuilder out = new StringBuilder();
            for (String line : this.properties.prependedComments) {
                out.append("# ").append(line).append('\n');
            }
            out.append('\n');
            final DumperOptions options = new DumperOptions();
            options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
            options.setWidth(Integer.MAX_VALUE);
            write(out, new Yaml(options), this, "", true);
            Files.write(this.path, out.toString().getBytes(StandardCharsets.UTF_8));
            this.postLoad();
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException("Couldn't bind " + this.path + " to " + getClass().getName(), ex);
        }
    }

    /**
     * Runs after the file is read and written back, so what it derives is not saved.
     */
    protected void postLoad() {
    }

    private static List<Field> fields(Class<?> type) {
        final List<Field> fields = new ArrayList<>();
        for (Class<?> current = type; current != Object.class && current != YamlConfiguration.class; current = current.getSuperclass()) {
            final List<Field> declared = new ArrayList<>();
            for (Field field : current.getDeclaredFields()) {
                if (!field.isSynthetic() && (field.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT | Modifier.FINAL)) == 0) {
                    field.setAccessible(true);
                    declared.add(field);
                }
            }
            fields.addAll(0, declared);
        }
        return fields;
    }

    private static void load(Object object, Map<?, ?> data) throws ReflectiveOperationException {
        for (Field field : fields(object.getClass())) {
            if (data.containsKey(field.getName())) {
                field.set(object, fromYaml(data.get(field.getName()), field.getType(), field, field.get(object)));
            }
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object fromYaml(Object raw, Class<?> type, Field field, Object current) throws ReflectiveOperationException {
        if (raw == null) {
            return current;
        }
        if (List.class.isAssignableFrom(type)) {
            final Converter converter = converter(field);
            final ElementType elementType = field.getAnnotation(ElementType.class);
            final List<Object> list = new ArrayList<>();
            for (Object element : (List<?>) raw) {
                list.add(converter != null
                        ? converter.convertFrom(element, new Converter.ConversionInfo(field))
                        : fromYaml(element, elementType == null ? Object.class : elementType.value(), null, null));
            }
            return list;
        }
        if (type.isAnnotationPresent(ConfigurationElement.class)) {
            final Object element = current != null ? current : newInstance(type);
            load(element, (Map<?, ?>) raw);
            return element;
        }
        if (type.isEnum()) {
            return Enum.valueOf((Class<Enum>) type, raw.toString());
        }
        if (type == String.class) {
            return raw.toString();
        }
        final Class<?> boxed = Primitives.wrap(type);
        if (raw instanceof Number && boxed != raw.getClass()) {
            final Number number = (Number) raw;
            if (boxed == Integer.class) return number.intValue();
            if (boxed == Long.class) return number.longValue();
            if (boxed == Double.class) return number.doubleValue();
            if (boxed == Float.class) return number.floatValue();
            if (boxed == Short.class) return number.shortValue();
            if (boxed == Byte.class) return number.byteValue();
        }
        return raw;
    }

    private static void write(StringBuilder out, Yaml yaml, Object object, String indent, boolean comments) throws ReflectiveOperationException {
        for (Field field : fields(object.getClass())) {
            final Comment comment = field.getAnnotation(Comment.class);
            if (comments && comment != null) {
                for (String line : comment.value()) {
                    out.append(indent).append("# ").append(line).append('\n');
                }
            }

            final Object value = field.get(object);
            if (value != null && value.getClass().isAnnotationPresent(ConfigurationElement.class)) {
                out.append(indent).append(field.getName()).append(":\n");
                write(out, yaml, value, indent + "  ", field.isAnnotationPresent(NestedComment.class));
            } else {
                final String dumped = yaml.dump(Collections.singletonMap(field.getName(), toYaml(value, field)));
                for (String line : dumped.split("\n")) {
                    out.append(indent).append(line).append('\n');
                }
            }
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object toYaml(Object value, Field field) throws ReflectiveOperationException {
        if (value instanceof List) {
            final Converter converter = converter(field);
            final List<Object> list = new ArrayList<>();
            for (Object element : (List<?>) value) {
                list.add(converter != null ? converter.convertTo(element, new Converter.ConversionInfo(field)) : toYaml(element, null));
            }
            return list;
        }
        if (value != null && value.getClass().isAnnotationPresent(ConfigurationElement.class)) {
            final Map<String, Object> section = new LinkedHashMap<>();
            for (Field elementField : fields(value.getClass())) {
                section.put(elementField.getName(), toYaml(elementField.get(value), elementField));
            }
            return section;
        }
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        return value;
    }

    private static Converter<?, ?> converter(Field field) throws ReflectiveOperationException {
        final ContainerTypeConverter annotation = field == null ? null : field.getAnnotation(ContainerTypeConverter.class);
        return annotation == null ? null : newInstance(annotation.value());
    }

    private static <T> T newInstance(Class<T> type) throws ReflectiveOperationException {
        final Constructor<T> constructor = type.getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }

    /**
     * How the file is written: the comment lines at its top.
     */
    public static final class YamlProperties {

        private final List<String> prependedComments;

        private YamlProperties(List<String> prependedComments) {
            this.prependedComments = prependedComments;
        }

        public static Builder builder() {
            return new Builder();
        }

        public static final class Builder {

            private List<String> prependedComments = Collections.emptyList();

            public Builder setPrependedComments(List<String> prependedComments) {
                this.prependedComments = prependedComments;
                return this;
            }

            public YamlProperties build() {
                return new YamlProperties(this.prependedComments);
            }
        }
    }
}
