#!/bin/bash
# The Android part of the build that Maven has no plugin for (run by the pom in generate-sources):
# unpacks the AARs that maven-dependency-plugin copied to target/aars/<scope>, puts their classes on the class
# path, links the app's and the libraries' res with Debian's aapt into target/resources.ap_ and R.java, and
# writes the file through which Robolectric finds the resource APK.
set -euo pipefail
framework_res="$1"
root="$(pwd)"
target="$root/target"
unpacked="$target/aar"
gen="$target/generated-sources/r"

if [ ! -f "$unpacked/.done" ] || [ "$root/pom.xml" -nt "$unpacked/.done" ]; then
    rm -rf "$unpacked"
    for scope_dir in "$target"/aars/*/; do
        scope="$(basename "$scope_dir")"
        if [ "$scope" = test ]; then classes="$target/test-classes"; else classes="$target/classes"; fi
        mkdir -p "$classes"
        for aar in "$scope_dir"*.aar; do
            [ -e "$aar" ] || continue
            dir="$unpacked/$scope/$(basename "$aar" .aar)"
            mkdir -p "$dir"
            unzip -qo "$aar" -d "$dir"
            for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
                [ -f "$jar" ] && unzip -qo "$jar" -d "$classes"
            done
            # aapt 1 cannot read what aapt2 accepts: mend the unpacked copies
            if [ -d "$dir/res" ] && [ "$scope" != test ]; then
                rm -rf "$dir"/res/*-v3?
                find "$dir/res" -name '*.xml' -path '*/values*' -exec sed -i -E \
                    -e 's/<id name=/<item type="id" name=/g' \
                    -e 's/(<attr name="android:[^"]*") format="[^"]*"/\1/g' -e 's/<attr format="[^"]*" (name="android:)/<attr \1/g' \
                    -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item type="dimen" format="fraction" name="\1">\2</item>#g' {} +
                find "$dir/res" -name '*.xml' -path '*/layout*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
            fi
        done
    done
    touch "$unpacked/.done"
fi

res_args=(-S "$root/src/main/res")
packages=()
for dir in "$unpacked"/compile/* "$unpacked"/runtime/*; do
    [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] || continue
    res_args+=(-S "$dir/res")
    package="$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
    [ -n "$package" ] && [ "$package" != com.ralvatra ] && packages+=("$package")
done
asset_args=()
[ -d "$root/src/main/assets" ] && asset_args=(-A "$root/src/main/assets")

rm -rf "$gen"
mkdir -p "$gen"
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" -I "$framework_res" \
    -J "$gen" -F "$target/resources-aapt.ap_" "${res_args[@]}" "${asset_args[@]}" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"

# aapt 1 wants attr as type 0x01, the code calls an anim by an id of type 0x01: swap the two after linking
java "$root/tools/ResIdSwap.java" "$target/resources-aapt.ap_" "$target/resources.ap_" 1 2
app_r="$gen/com/ralvatra/R.java"
sed -i -E -e 's/0x7f01([0-9a-f]{4})/0x7fXX\1/g' -e 's/0x7f02([0-9a-f]{4})/0x7f01\1/g' -e 's/0x7fXX/0x7f02/g' \
    -e 's/public static final class/public static class/' "$app_r"
# one copy of the ids: each library R extends the app's R
for r in $(find "$gen" -name R.java ! -path "$app_r"); do
    package="$(sed -n 's/^package \(.*\);/\1/p' "$r")"
    {
        echo "package $package;"
        echo "public final class R {"
        for inner in $(grep -oE 'public static class [a-z_]+' "$app_r" | awk '{print $NF}' | sort -u); do
            echo "    public static class $inner extends com.ralvatra.R.$inner {}"
        done
        echo "}"
    } > "$r"
done

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.ralvatra
EOF
