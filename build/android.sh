#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AAR libraries that target/aar holds,
# jetifies the two built on the old support library, puts their classes on the class path
# (target/classes), compiles the app's and the libraries' resources with Debian's aapt into R and
# target/resources.ap_, and writes Robolectric's test_config.properties.
# Usage: bash build/android.sh <jetifier class path>
set -euo pipefail
cd "$(dirname "$0")/.."
T=target; PKG=com.dalbenia.kkel
rm -rf $T/aar-x $T/assets $T/generated-sources/r && mkdir -p $T/aar-x $T/assets $T/classes $T/generated-sources/r
res_args=(-S src/main/res)
for aar in $T/aar/*.aar; do
  name=$(basename "$aar" .aar); dir=$T/aar-x/$name
  case "$name" in
    library-2.4.1.1|materialdatetimepicker-*)
      java -cp "$1" build/Jetify.java "$aar" "$T/aar-x/$name-jetified.aar"
      aar="$T/aar-x/$name-jetified.aar";;
  esac
  unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d $T/classes -x 'META-INF/*'
  for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d $T/classes -x 'META-INF/*'; done
  [ -d "$dir/assets" ] && cp -r "$dir/assets/." $T/assets/
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # Debian's aapt (v1) rejects three aapt2-only forms in library resources.
    find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]*")\s+format="[^"]*"#\1#g' \
      -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' {} +
    find "$dir/res" -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    res_args+=(-S "$dir/res")
  fi
  grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2 >> $T/aar-x/packages.txt
done
[ -d src/main/assets ] && cp -r src/main/assets/. $T/assets/
sed "s/\${applicationId}/$PKG/g" src/main/AndroidManifest.xml > $T/AndroidManifest.xml
aapt package -f -m --auto-add-overlay --no-version-vectors -M $T/AndroidManifest.xml "${res_args[@]}" \
  -A $T/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r -F $T/resources.ap_
# The libraries' bytecode reads its own package's R, which is a view of the app's R.
R=$T/generated-sources/r/com/dalbenia/kkel/R.java
sed -i 's/public static final class/public static class/' $R
kinds=$(grep -o 'public static class [a-z]*' $R | awk '{print $4}')
for p in $(sort -u $T/aar-x/packages.txt); do
  [ "$p" = $PKG ] && continue
  d=$T/generated-sources/r/${p//.//}; mkdir -p "$d"
  { echo "package $p;"; echo "public final class R {"
    for k in $kinds; do echo "  public static class $k extends $PKG.R.$k {}"; done
    echo "}"; } > "$d/R.java"
done
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/$T/AndroidManifest.xml
android_merged_assets=$PWD/$T/assets
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=$PKG
PROPS
