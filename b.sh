#!/bin/bash
# Fetches the androidx AARs (their POMs don't say aar, so Maven can't), puts their classes on the
# class path (target/classes) and has Debian's aapt build their R classes and the resource apk.
set -e
mkdir -p target/r
cd target
for a in androidx.compose.{ui:ui{,-geometry,-graphics,-text,-unit,-util},runtime:runtime{,-saveable},foundation:foundation{,-layout},animation:animation{,-core},material:material-ripple}-android:1.7.7 androidx.compose.material3:material3-android:1.3.2 androidx.activity:activity{,-compose}:1.9.3 androidx.lifecycle:lifecycle-{{runtime,viewmodel}{,-compose}-android,viewmodel-savedstate}:2.8.7 androidx.{core:core{,-ktx}:1.13.1,customview:customview-poolingcontainer:1.0.0,emoji2:emoji2:1.3.0,arch.core:core-runtime:2.2.0,savedstate:savedstate:1.2.1,test:monitor:1.8.0} org.jetbrains.kotlinx:kotlinx-coroutines-{core-jvm,android}:1.8.1:jar androidx.{collection:collection-jvm:1.4.4,lifecycle:lifecycle-common-jvm:2.8.7,arch.core:core-common:2.2.0}:jar com.google.zxing:core:3.5.4:jar; do
set -- ${a//:/ }
I+="<artifactItem><groupId>$1</groupId><artifactId>$2</artifactId><version>$3</version><type>${4-aar}</type></artifactItem>"
done
echo "<project><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>x</artifactId><version>1</version><build><plugins><plugin><artifactId>maven-dependency-plugin</artifactId><configuration><outputDirectory>a</outputDirectory><artifactItems>$I</artifactItems></configuration></plugin></plugins></build></project>" > p.xml
mvn -q -f p.xml dependency:copy
unzip -qo 'a/*.jar' -d classes
for f in a/*.aar; do
unzip -qo $f -d $f.d
unzip -qo $f.d/classes.jar -d classes
S+=" -S $f.d/res"
P+=:$(grep -o 'package="[^"]*' $f.d/AndroidManifest.xml | cut -c10-)
done
sed -i 's/<id /<item type="id" /;/android:lStar/d' a/*/res/values/values.xml
aapt package -fm --auto-add-overlay -M ../AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk$S -J r --extra-packages ${P:1} -F r.apk
javac -d classes $(find r -name R.java)
