#!/usr/bin/env bash
# AARs -> classes (target/aar-classes, copied to target/classes; support-library ones jetified; test-scope
# AARs give classes only); library manifest components merged into the app's; aapt 1 links all res ->
# R.java (app + one R per library package), resources.ap_ and Robolectric's test_config.properties.
# Args: basedir target app-package framework-res.apk extra-packages(colon-separated) jarjar-classpath
set -euo pipefail
B=$1 T=$2 PKG=$3 FW=$4 EXTRA=${5:-} JJ=${6:-}
A=$T/aars C=$T/aar-classes G=$T/generated-sources/r
mkdir -p "$A" "$C/META-INF" "$T/android" "$T/classes"
printf 'rule android.support.%s\n' 'annotation.** androidx.annotation.@1' \
  'design.widget.CoordinatorLayout** androidx.coordinatorlayout.widget.CoordinatorLayout@1' \
  'design.widget.AppBarLayout** com.google.android.material.appbar.AppBarLayout@1' \
  'v4.view.ViewPager** androidx.viewpager.widget.ViewPager@1' 'v4.view.** androidx.core.view.@1' \
  'v4.widget.** androidx.core.widget.@1' 'v4.content.** androidx.core.content.@1' \
  'v4.app.Fragment** androidx.fragment.app.Fragment@1' 'v7.widget.RecyclerView** androidx.recyclerview.widget.RecyclerView@1' > "$T/jetify.rules"
for f in "$T"/aar-files/*.aar "$T"/aar-test-files/*.aar; do
  [ -f "$f" ] || continue
  n=$(basename "$f" .aar) && d=$A/$n && [[ $f == */aar-test-files/* ]] && d=$T/aars-test/$n
  [ -d "$d" ] && continue
  mkdir -p "$d" && unzip -qo "$f" -d "$d"
  if [ -d "$d/res" ]; then
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"\s*/>#<attr name="\1"/>#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"\s*/>#<attr name="\1"/>#g' {} +
    find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
  fi
  if [ -f "$d/classes.jar" ] && unzip -p "$d/classes.jar" '*.class' | grep -aE 'android/support/(annotation|design|v7|v4/(view|widget|content|app/Fragment))' >/dev/null; then
    java -cp "$JJ" org.pantsbuild.jarjar.Main process "$T/jetify.rules" "$d/classes.jar" "$d/jetified.jar" && mv "$d/jetified.jar" "$d/classes.jar"
  fi
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] || continue
    x=() && [ "$(unzip -Z1 "$j" 'META-INF/*' 2>/dev/null)" ] && x=(-x 'META-INF/*')
    unzip -qo "$j" -d "$C" "${x[@]}"
    for m in $(unzip -Z1 "$j" 'META-INF/*.kotlin_module' 2>/dev/null); do unzip -p "$j" "$m" > "$C/META-INF/$n-$(basename "$j" .jar)-${m#META-INF/}"; done
  done
done
cp -r "$C/." "$T/classes/"

S=() P=() AS=()
[ -d "$B/src/main/res" ] && S+=(-S "$B/src/main/res")
[ -d "$B/src/main/assets" ] && AS=(-A "$B/src/main/assets")
for d in "$A"/*/; do
  [ -d "$d/res" ] && S+=(-S "$d/res")
  [ -s "$d/R.txt" ] && P+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
M=$B/src/main/AndroidManifest.xml MM=$T/android/AndroidManifest.xml
if grep -q '</application>' "$M"; then
  { sed '/<\/application>/,$d' "$M"
    for d in "$A"/*/; do awk '/<application[^>]*\/>/{next} /<application/{a=1} a==1&&/>/{a=2;next} /<\/application>/{a=0} a==2' "$d/AndroidManifest.xml"; done | sed "s/\${applicationId}/$PKG/g"
    sed -n '/<\/application>/,$p' "$M"; } > "$MM"
else cp "$M" "$MM"; fi
rm -rf "$G" && mkdir -p "$G"
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$MM" "${S[@]}" "${AS[@]}" \
  -I "$FW" -J "$G" --custom-package "$PKG" -F "$T/android/resources.ap_"

RJ=$G/${PKG//.//}/R.java
sed -i 's/public static final class/public static class/' "$RJ"
types=$(sed -n 's/^ *public static class \([a-z_]*\) .*/\1/p' "$RJ")
for p in $(printf '%s\n' "${P[@]}" ${EXTRA//:/ } | sort -u); do
  [ "$p" = "$PKG" ] && continue
  f=$G/${p//.//}/R.java && mkdir -p "${f%/*}"
  { echo "package $p;"; echo "public final class R { private R() {}"
    for t in $types; do echo "  public static final class $t extends $PKG.R.$t {}"; done; echo "}"; } > "$f"
done

mkdir -p "$T/test-classes/com/android/tools"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
  "$MM" "$T/android/resources.ap_" "$PKG" > "$T/test-classes/com/android/tools/test_config.properties"
